/*
 * Declares the debit card operations a presenter offers its view: adding and removing a card,
 * showing the default card, and loading or refreshing the card list.
 */
package debitcard

import wallet.CardInfo
import app.presenter.base3.MvpPresenter
import app.ui.debit.DebitCardView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardMvpPresenter<V : DebitCardView> : MvpPresenter<V> {
    fun addCard(cardInfo: CardInfo?)
    fun removeCard(card: DebitCard?)
    fun showDefaultCard()
    fun loadCards()
    fun refreshCards()
}
