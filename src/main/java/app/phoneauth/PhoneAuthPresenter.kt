/*
 * Presenter contract for phone sign-up: pre-registration, resending it, and requesting an OTP.
 */
package app.phoneauth

import app.presenter.base3.MvpPresenter
import auth.PhoneAuthView

interface PhoneAuthPresenter<V : PhoneAuthView> : MvpPresenter<V> {

    fun preRegister(phone: String)

    fun sendOtp(phone: String)

    fun resendPreRegister(phone: String)

}
