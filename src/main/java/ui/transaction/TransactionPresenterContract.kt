/*
 * Presenter contract for transaction views, adding removeTransaction, which takes the transaction
 * and its list position.
 */
package ui.transaction

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.transaction.Transaction
import shortcuts.TransactionsView

interface TransactionPresenterContract<V : TransactionsView> : MvpPresenter<V> {

    fun removeTransaction(transaction: Transaction, position: Int)

}
