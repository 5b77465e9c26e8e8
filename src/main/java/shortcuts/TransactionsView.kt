/*
 * View contract for showing a list of transactions or an error message.
 */
package shortcuts

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionsView : BaseView {

    fun showTransactions(transactions: ArrayList<Transaction>)
    fun showErrorMessage(messageId: Int)
}
