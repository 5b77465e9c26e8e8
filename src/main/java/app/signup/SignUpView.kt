/*
 * Callbacks the presenter uses to drive the sign-up form.
 */
package app.signup

import app.base.view.BaseView
import app.markup.MarkupResponse

interface SignUpView : BaseView {
    fun setReferrerEnabled(enabled: Boolean)
    fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)
}
