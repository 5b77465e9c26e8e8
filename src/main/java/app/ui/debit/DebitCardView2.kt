/*
 * Declares view callbacks that show wallet card info and stored debit cards, either as a list or
 * one at a time.
 */
package app.ui.debit

import app.base.view.BaseView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import wallet.CardInfo

interface DebitCardView2 : BaseView {
    fun showCardInfoList(list: List<CardInfo>)
    fun showCardInfo(cardInfo: CardInfo)
    fun showDebitCards(cards: List<DebitCard>)
    fun showDebitCard(card: DebitCard)
}
