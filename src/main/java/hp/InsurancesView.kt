package hp

import app.base.view.BaseView
import app.insurance3.MyInsuranceItem
import app.insurance3.ReceiptInfo
import app.model.bodyrecipient.InquiryReceiptInfo

/** My vehicle insurances: the list, its refreshing, and an insurance's receipt to pay. */
interface InsurancesView : BaseView {
    fun showInsurances(insurances: ArrayList<MyInsuranceItem>)
    fun showProgress(show: Boolean)
    fun setRefreshingState(state: Boolean)
    fun showPaymentDialog(insuranceItem: MyInsuranceItem, receiptInfo: ReceiptInfo)
    fun showInquiryDialog(insuranceItem: MyInsuranceItem, receiptInfo: InquiryReceiptInfo)
}
