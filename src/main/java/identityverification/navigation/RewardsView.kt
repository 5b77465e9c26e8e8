/*
 * Declares the callbacks a screen implements to show a list of markup items or a text message.
 */
package identityverification.navigation

import app.base.view.BaseView
import app.markup.MarkupResponse
import java.util.ArrayList

interface RewardsView : BaseView {
    fun showItems(items: ArrayList<MarkupResponse.MarkupItem>)
    fun showMessage(msg: String)
}
