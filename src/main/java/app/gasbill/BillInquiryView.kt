package app.gasbill

import app.base.view.BaseView
import app.markup.MarkupResponse
import bills.SavedBill
import gasinfo.GasBill

interface BillInquiryView:BaseView {
    /**
     * The second list holds recently used bills, passed on as stored.
     */
    fun showGasBills(bills: ArrayList<SavedBill>, recentUsedBills: ArrayList<SavedBill>)
    fun showGasGuide(items: ArrayList<MarkupResponse.MarkupItem>)
    fun showBillItems(bills: ArrayList<GasBill>)
    fun onBillsLoaded()
}
