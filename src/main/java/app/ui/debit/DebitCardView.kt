/*
 * Callbacks a card presenter drives on its screen: a card added or removed, the default card
 * (possibly null), and the card list.
 */
package app.ui.debit

import app.base.view.BaseView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import wallet.CardInfo

/** The account cards' view that debitcard.DebitCardPresenter answers. */
interface DebitCardView : BaseView {
    fun onCardAdded(cardInfo: CardInfo)
    fun onCardRemoved(card: DebitCard)
    fun showDefaultCard(card: DebitCard?)
    fun showCards(cards: List<CardInfo>)
}
