package auth

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/**
 * The phone-entry screen as app.phoneauth.PhoneAuthPresenter sees it: the answer of the number check
 * (first time and repeated), and the code sent to the phone.
 */
interface PhoneAuthView : BaseView {
    fun onPreRegisterResponse(it: PreRegisterResponse?, phone: String)
    fun onPreRegisterSuccess(it: PreRegisterResponse?, phone: String)
    fun navigateToVerify(phone: String)
}
