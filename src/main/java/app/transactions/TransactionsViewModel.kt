package app.transactions

import androidx.lifecycle.ViewModel
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Keeps paging state, loaded rows and filters across configuration changes of the screen.
 */
class TransactionsViewModel : ViewModel() {
    var page: Int = 0
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    private val transactions: ArrayList<Transaction> = arrayListOf()
    var isEnabled: Boolean = true
    var filters: Map<String, Boolean>? = hashMapOf<String, Boolean>()
    private var scrollOffset: Float = 0.0f

    fun getTransactions() = transactions
    fun getScrollOffset() = scrollOffset
    fun setScrollOffset(offset: Float) {
        scrollOffset = offset
    }
}
