/*
 * Holds paging state for the transactions list inside a ViewModel: the page counter, loading,
 * last-page and enabled flags, the rows list, filters and a saved scroll offset. The second set of
 * properties reads and writes those same fields under other names, so a change made through either
 * name shows through both.
 */
package app.transactions

import androidx.lifecycle.ViewModel
import ir.mimelin.android.data.model.api.transaction.Transaction

class TransactionsViewModel : ViewModel() {
    /**
     * Starts at 0, and nothing in this class changes it; callers update it as pages load.
     */
    var page: Int = 0
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    private val rows: ArrayList<Transaction> = arrayListOf()
    var isEnabled: Boolean = true
    /**
     * Nullable, but it starts as an empty map rather than null.
     */
    var filters: Map<String, Boolean>? = hashMapOf<String, Boolean>()
    private var scrollOffset: Float = 0.0f

    /**
     * This function takes the JVM name getTransactions, which is why the transactions property's
     * getter below is renamed to transactionList.
     */
    fun getTransactions() = rows

    /** The same state under the names the tickets tab (MyTicketFragment) reads. */
    @get:JvmName("transactionList")
    val transactions: ArrayList<Transaction> get() = rows
    var loading: Boolean
        get() = isLoading
        /**
         * isLoading already compiles to setLoading(Boolean), so this setter gets another JVM name
         * to avoid a clash. The same applies to the lastPage and enabled setters.
         */
        @JvmName("setLoadingFlag") set(value) { isLoading = value }
    var lastPage: Boolean
        get() = isLastPage
        @JvmName("setLastPageFlag") set(value) { isLastPage = value }
    var enabled: Boolean
        get() = isEnabled
        @JvmName("setEnabledFlag") set(value) { isEnabled = value }
    fun getScrollOffset() = scrollOffset
    fun setScrollOffset(offset: Float) {
        scrollOffset = offset
    }
}
