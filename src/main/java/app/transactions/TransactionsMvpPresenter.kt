package app.transactions

import app.presenter.base3.MvpPresenter

/**
 * Loads the user's transactions a page at a time, filtered by the type keys set to true.
 */
interface TransactionsMvpPresenter<V : TransactionsMvpView> : MvpPresenter<V> {
    fun loadTransactions(filters: Map<String, Boolean>, page: Int)
}
