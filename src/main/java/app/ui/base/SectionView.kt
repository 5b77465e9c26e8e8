package app.ui.base

import app.base.view.BaseView

/**
 * The code-entry (OTP) screen as its presenter (app.login.LoginPresenter) sees it: the resend timer
 * states, and the step after a successful sign-in.
 */
interface SectionView : BaseView {
    fun showLoading2()
    fun showResendState()
    fun showTimerState()
    fun hideLoading()
    fun onRetry()
}
