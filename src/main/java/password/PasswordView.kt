/*
 * A presenter contract for password actions: requesting an OTP for a phone, setting a password,
 * changing it from the current one, and loading the user info.
 */
package password

import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import app.ui.progress.ProgressView
import app.presenter.base3.MvpPresenter

interface PasswordView<V : ProgressView> : MvpPresenter<V> {
    fun requestOtp(phone: String)
    fun setPassword(setPasswordRequest: SetPasswordRequest)
    fun changePassword(currentPass: String, newPass: String)
    fun loadUserInfo()
}
