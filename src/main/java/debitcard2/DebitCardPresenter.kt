/*
 * Presenter contract for a debit card list screen: loads cards into the view and removes one card.
 */
package debitcard2

import app.debitcard.ui.DebitCardListView
import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardPresenter<V : DebitCardListView> : MvpPresenter<V> {
    fun updateState(showDefault: Boolean)
    /**
     * The position is the card's row in the view's list, passed back so the view can drop that
     * row.
     */
    fun removeDebitCard(data: DebitCard, position: Int)

}
