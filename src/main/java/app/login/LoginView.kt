/*
 * Presenter contract for phone login: request an OTP, then verify it with a code.
 */
package app.login

import app.presenter.base3.MvpPresenter
import app.ui.base.SectionView

interface LoginView<V : SectionView> : MvpPresenter<V> {

    fun requestOtp(phoneNumber:String)

    fun verifyOtp(phoneNumber:String,verifyCode: String)

}
