/*
 * Declares the presenter contract for bill inquiries, saved-bill loading and loading stored
 * entries by key.
 */
package app.bill.inquiry3

import app.presenter.base3.MvpPresenter

interface BillInquiryPresenter<V : BillInquiryView> : MvpPresenter<V> {

    fun inquireBill(billId: String)

    fun inquireBillById(billId: String)

    fun inquireBillWithType(billId: String, isBillId: Boolean)

    fun loadBillInfo()

    fun loadBillsByKey(key: String)

}
