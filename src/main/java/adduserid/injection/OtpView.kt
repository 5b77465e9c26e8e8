/*
 * Declares the callbacks a screen implements to receive either an error message or a list of
 * markup items.
 */
package adduserid.injection

import app.base.view.BaseView
import app.markup.MarkupResponse
import java.util.ArrayList

interface OtpView : BaseView {
    fun showError(msg: String)
    fun showItems(items: ArrayList<MarkupResponse.MarkupItem>)
}
