package app.transactions

/**
 * The transaction history screen as its presenter sees it: the list calls of
 * [TransactionsPresenter], the paging flag and the empty-state view.
 */
interface TransactionsMvpView : TransactionsPresenter {
    fun setLastPageFlag(isLastPage: Boolean)
    fun isLastPage(): Boolean
    fun hideScrollView()
    fun showScrollView()
}
