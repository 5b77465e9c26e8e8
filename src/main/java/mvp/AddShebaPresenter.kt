package mvp

import app.presenter.base3.MvpPresenter
import sheba.AddShebaView
import wallet.CardInfo

/** Stores a sheba (IBAN) entry of the user: a new one, or an edit of one already stored. */
interface AddShebaPresenter<V : AddShebaView> : MvpPresenter<V> {

    /** Attaches the screen (as [onViewAttached]). */
    fun onAttach(view: V) = onViewAttached(view)

    fun submitIban(item: CardInfo, isEdit: Boolean)
}
