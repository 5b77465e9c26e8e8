package verification

import app.model.identity.IdentityView
import app.presenter.base3.MvpPresenter

/**
 * Presenter contract whose view type must be an IdentityView.
 */
interface VerificationMvpPresenter<V : IdentityView> : MvpPresenter<V> {
    fun loadAuthenticationGuide()
    fun checkIdentityVerification()

    /** Ends the presenter's work when the screen goes: drops the view and cancels what runs. */
    override fun onSubmit()
}
