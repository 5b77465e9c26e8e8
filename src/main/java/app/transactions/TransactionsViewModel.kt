package app.transactions

import androidx.lifecycle.ViewModel
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Keeps paging state, loaded rows and filters across configuration changes of the screen.
 */
class TransactionsViewModel : ViewModel() {
    var page: Int = 0
    var loading: Boolean = false
    var lastPage: Boolean = false
    val transactions: ArrayList<Transaction> = arrayListOf()
    var enabled: Boolean = true
    var filters: Map<String, Boolean>? = hashMapOf<String, Boolean>()
    var scrollOffset: Float = 0.0f
}
