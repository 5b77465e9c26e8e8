package danaentrance

import app.base.view.BaseView
import insurancemodel.RequestIdentifier

/** Dana's entrance: the registrations the national ID's request answered. */
interface EntranceView : BaseView {
    fun onRequestsChanged(currentRequests: ArrayList<RequestIdentifier>)
}
