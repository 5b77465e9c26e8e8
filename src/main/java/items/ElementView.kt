package items

import app.withdrawal.PackageRequest
import charity.injection.TripView
import elements.ElementsResponse
import app.presenter.base3.MvpPresenter

/**
 * Loads one element by id, or opens the options for a chosen element.
 */
interface ElementView<V : TripView> : MvpPresenter<V> {

    fun fetchElement(id: String)

    fun selectElement(element: ElementsResponse.Element)

    /** Donates the request's amount (toman) to its charity: the invoice goes to the view's payment sheet. */
    fun submitPayment(request: PackageRequest)

}
