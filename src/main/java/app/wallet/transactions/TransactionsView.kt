/*
 * Presenter contract for transaction screens, offering three ways to request data, with results
 * delivered to the attached V.
 */
package app.wallet.transactions

import app.model.TransactionRequest
import app.presenter.base3.MvpPresenter

interface TransactionsView<V : TransactionsMvpView> : MvpPresenter<V> {

    fun loadTransactionsByRequest(transactionRequest: TransactionRequest)

    fun loadTransactionsById(transactionId: Int)

    fun loadTransactionsPage(pageNumber: Int)
}
