/*
 * Callbacks the bill inquiry presenter drives: full and ticket bill lists, fines-guide markups,
 * and a single barcode result.
 */
package app.bill.inquiry

import app.base.view.BaseView
import app.markup.MarkupResponse
import bill.SavedBill
import tickets.BillTicketsInfo

interface BillInquiryView : BaseView {
    fun showTicketBills(ticketBills: ArrayList<SavedBill>, savedBills: ArrayList<SavedBill>)

    fun showBills(bills: List<SavedBill>)

    fun showFines(fines: ArrayList<MarkupResponse.MarkupItem>)

    fun showBarcodeBill(checkBarcode: BillTicketsInfo)
}
