package channel2

import app.base.view.BaseView

/**
 * The password screen as login.LoginPresenter sees it: [showMessage] goes on to the reset code for
 * the phone, [onRetry] follows a successful sign-in, [hideLoading] ends a failed one.
 */
interface ChannelContract : BaseView {
    fun showMessage(phone: String)
    fun onRetry()
    fun hideLoading()
}
