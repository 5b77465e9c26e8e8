/*
 * View contract for the transaction screen: account details with a title, and a list of
 * transactions.
 */
package transaction

import app.base.view.BaseView
import userdata.Account
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionMvpView : BaseView {
    fun showDetails(account: Account?, title: String)
    fun showTransactions(transactions: ArrayList<Transaction>)
}
