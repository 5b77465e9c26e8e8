/*
 * Callbacks a gas bill screen implements to receive saved bills, guide markup and inquired bill
 * items.
 */
package app.gasbill

import app.base.view.BaseView
import app.markup.MarkupResponse
import bill.SavedBill
import billdata.GasBillData

interface BillInquiryView:BaseView {
    fun showGasBills(bills: ArrayList<SavedBill>, recentUsedBills: ArrayList<SavedBill>)
    fun showGasGuide(items: ArrayList<MarkupResponse.MarkupItem>)
    fun showBillItems(bills: ArrayList<GasBillData>)
    fun onBillsLoaded()
}
