package charity.injection

import app.base.view.BaseView
import app.markup.MarkupResponse
import elements.ElementsResponse

/**
 * View for a trip's details and for its options with markup items.
 */
internal interface TripView : BaseView {
    fun showTripDetails(element: ElementsResponse.Element2)
    fun showTripOptions(element: ElementsResponse.Element2, markup: ArrayList<MarkupResponse.MarkupItem>)
}
