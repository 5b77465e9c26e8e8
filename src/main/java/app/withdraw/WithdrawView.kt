/*
 * Callbacks a presenter uses to push the balance, withdrawal markups and selectable cards to the
 * screen.
 */
package app.withdraw

import app.base.view.BaseView
import app.markup.MarkupResponse.MarkupItem
import wallet.CardInfo

interface WithdrawView : BaseView {
    fun showBalance(balance : Int)
    fun setMarkups(markups: ArrayList<MarkupItem>)
    fun showCardList(list: ArrayList<CardInfo>)
}
