/*
 * Declares the dashboard view callbacks: transaction lists, pending transactions, saved bills, one
 * card and a list of markup items.
 */
package app.dashboard.view

import bill.SavedBill
import app.base.view.BaseView
import app.markup.MarkupResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.MyItemsCardView

interface DashboardMvpView : BaseView {
    fun showTransactions(transactions: List<Transaction>?)
    fun showPendingTransactions(transactions: List<Transaction>)
    fun showItems(items: List<SavedBill>?)
    fun showCard(item: MyItemsCardView.CardItem?)
    fun showCardList(cardList: ArrayList<MarkupResponse.MarkupItem>)
}
