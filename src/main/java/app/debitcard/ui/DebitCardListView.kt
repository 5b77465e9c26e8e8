/*
 * The calls a presenter uses to show loaded cards or remove one card by position.
 */
package app.debitcard.ui

import app.base.view.BaseView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardListView : BaseView {
    fun showCards(cards: List<DebitCard>)
    fun onCardRemoved(position: Int)

}
