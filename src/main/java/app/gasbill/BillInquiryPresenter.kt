/*
 * Contract for gas bill inquiry and loading saved gas bills.
 */
package app.gasbill

import app.presenter.base3.MvpPresenter

interface BillInquiryPresenter<V : BillInquiryView> : MvpPresenter<V> {
    fun onInquiryClick(billId: String, id: String = "customerId")
    fun fetchGasBills()
}
