/*
 * Declares the screen callbacks a bill presenter uses to show inquiry results, saved bills, and
 * stored recent entries as markup items.
 */
package app.bill.inquiry3

import bill.SavedBill
import app.base.view.BaseView
import app.markup.MarkupResponse
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.fragment.BillUtilityInquiryFragment.BillData

interface  BillInquiryView  : BaseView {

    fun showBillInfo(bills: ArrayList<SavedBill>, billsInfo: ArrayList<SavedBill>)


    fun showRecentBills(markups: ArrayList<MarkupResponse.MarkupItem>)


    fun showBills(bills: List<BillData>)


}
