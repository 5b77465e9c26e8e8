package currentinsurance

import app.base.view.BaseView
import insurancemodel.RequestIdentifier

/** The user's Dana registrations (CurrentInsuranceActivity). */
interface InsuranceView : BaseView {
    fun showRequests(currentRequests: ArrayList<RequestIdentifier>)

    /** The list's refresh indicator goes once the answer is shown. */
    fun hideLoading()
}
