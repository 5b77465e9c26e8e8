/*
 * Declares what a transactions screen must answer to: show or hide loading, display a page of
 * transactions, and report whether a refresh is running.
 */
package app.transactions

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionsPresenter : BaseView {
    override fun showLoading()
    fun hideLoading()
    fun showTransactions(transactions: ArrayList<Transaction>, isNext: Boolean)
    fun isRefreshing() : Boolean
}
