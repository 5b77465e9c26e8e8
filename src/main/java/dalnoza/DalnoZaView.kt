/*
 * View contract for showing a list of markup items on screen.
 */
package dalnoza

import app.base.view.BaseView
import app.markup.MarkupResponse

interface DalnoZaView : BaseView {
    fun showItems(charities: java.util.ArrayList<MarkupResponse.MarkupItem>)

}
