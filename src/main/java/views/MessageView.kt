package views

import app.base.view.BaseView

/**
 * The view of the identity verification SMS code step: it shows the server's message, the "sent
 * again" note, and the resend timer and controls.
 */
interface MessageView : BaseView {

    fun showMessage(message: String?)
    fun showContent()

    /** Hides the resend button and the timer for good. */
    fun hideResendControls()

    /** Shows the resend timer and starts counting down. */
    fun showTimer()
}
