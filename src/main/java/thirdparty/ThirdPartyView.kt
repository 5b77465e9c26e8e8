package thirdparty

import app.base.view.BaseView
import app.insurance3.InsuranceValidityDuration
import app.insurance3.ThirdPartyCover
import app.insurance3.ThirdpartyInquiry
import app.insurance3.ThirdpartyInsuranceInvoice

/**
 * Screen contract the third-party presenter drives: it receives the built request, discount and
 * cover lists, and fixed validity periods, and can toggle an empty state.
 */
interface ThirdPartyView : BaseView {
    fun showCoverList(covers:  ArrayList<ThirdpartyInsuranceInvoice>)
    fun showDiscounts(discounts: ArrayList<ThirdPartyCover>)
    fun showRequest(request: ThirdpartyInquiry)
    fun showPeriods(periods: ArrayList<InsuranceValidityDuration>)
    fun showEmptyState()
    fun hideEmptyState()
}
