/*
 * View contract that shows one trip element either alone or together with its list of markup
 * items.
 */
package charity.injection

import app.base.view.BaseView
import app.markup.MarkupResponse
import elements.ElementsResponse

interface TripView : BaseView {
    fun showTripDetails(element: ElementsResponse.Element)
    fun showTripOptions(element: ElementsResponse.Element, markup: ArrayList<MarkupResponse.MarkupItem>)
}
