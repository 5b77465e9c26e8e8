package app.model.identity

import app.base.view.BaseView
import app.markup.MarkupResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/**
 * @property showVerification shows the identity verification response
 * @property showItems shows the given markup items
 * @see BaseView
 */
interface IdentityView : BaseView{
    fun showVerification(response: IdentityVerificationResponse?)
    /**
     * Takes an ArrayList, so callers holding another List type must copy it first.
     */
    fun showItems(items: ArrayList<MarkupResponse.MarkupItem>?)

    /** Ends the loading that showLoading started (BaseFragment has it). */
    fun hideLoading()
}
