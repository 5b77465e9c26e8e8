package app.identity

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/**
 * View that receives the identity verification result. The response is declared non-null.
 */
interface IdentityVerificationView : BaseView {

    fun showVerification(response: IdentityVerificationResponse)

}
