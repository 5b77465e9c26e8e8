/*
 * Narrows concrete presenters to their contract types: the bill inquiry implementation to
 * BillInquiryPresenter and ChargeTypeHelper to ChargeTypePresenterContract. The compiler reports
 * these casts as redundant, so that warning is suppressed.
 */
package app.presenter.factory2

import app.bill.inquiry.BillInquiryPresenter
import app.bill.inquiry.BillInquiryPresenterImpl
import app.bill.inquiry.BillInquiryView
import app.charge.ChargeTypeHelper
import app.charge.ChargeTypePresenterContract

class BillChargePresenterFactory {

    @Suppress("USELESS_CAST")
    fun createBillInquiryPresenter(presenter: BillInquiryPresenterImpl<BillInquiryView>): BillInquiryPresenter<BillInquiryView> =
        presenter as BillInquiryPresenter<BillInquiryView>

    @Suppress("USELESS_CAST")
    fun createChargeTypePresenter(presenter: ChargeTypeHelper<Any>): ChargeTypePresenterContract<Any> =
        presenter as ChargeTypePresenterContract<Any>
}
