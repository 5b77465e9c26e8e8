package adduserid.presenter

import adduserid.injection.OtpView
import app.presenter.base3.MvpPresenter

/**
 * The presenter of the "new refer id" screen (AddUserIdActivity): it loads the id rules and makes
 * the id the user typed.
 */
interface AddUserIdPresenter<V : OtpView> : MvpPresenter<V> {

    /** Lets the view go (onDetach under the name the screen calls). */
    fun onViewDetached() = onDetach()

    /** Loads the id rules; they reach the view's showItems. */
    fun onViewPrepared()

    /** Makes [id] the user's new refer id (PUT user/referid); on success the view's showError(id) runs. */
    fun createUserId(id: String)
}
