package app.ui.progress

import app.base.view.BaseView
import userdata.Account

/**
 * Screens that show and hide progress and report errors as text.
 */
interface ProgressView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage(message: String)

    // The password screen's steps, and the names the password presenter reports them under.
    fun showCodeVerification()
    fun closeAfterDelay()
    fun setPhoneNumber(phoneNumber: String)

    /** The code was texted: the code row shows. */
    fun showOtpInput() = showCodeVerification()

    /** The password is set: the screen closes with its result. */
    fun onPasswordSet() = closeAfterDelay()

    /** The signed-in user: the code goes to their phone. */
    fun showUser(user: Account?) {
        user?.mobile?.let { setPhoneNumber(it) }
    }
}
