package app.identity

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/**
 * View that receives the identity verification result; a null response (no body) leaves the screen
 * as it is.
 */
interface IdentityVerificationView : BaseView {

    fun showVerification(response: IdentityVerificationResponse?)

}
