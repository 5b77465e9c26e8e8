/*
 * Presenter contract for looking up bills by barcode or listing ticket bills.
 */
package app.bill.inquiry

import app.presenter.base3.MvpPresenter

interface BillInquiryPresenter<V : BillInquiryView> : MvpPresenter<V> {
    fun inquireByBarcode(barcode: String)

    fun fetchTicketBills()

}
