package addcard

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/** The add/edit card screen's presenter: keeps the card on the device and offers the owner's name. */
interface PresenterHolder<V : AddCardView> : MvpPresenter<V> {
    fun onAttach(view: V) = onViewAttached(view)

    /** Saves the card in the card database (a new one gets an id; an edit keeps its own). */
    fun submitCard(card: DebitCard, isEdit: Boolean)

    /** The signed-in user's name, for the owner field of the user's own card. */
    fun requestOwnerName()
}
