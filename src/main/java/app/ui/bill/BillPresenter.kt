package app.ui.bill

import app.presenter.base3.MvpPresenter
import bills.BillRequest

interface BillPresenter<V : BillView> : MvpPresenter<V> {
    /**
     * The outcome reaches the view through BillView.showBills, not through a return value.
     */
    fun addBill(userBillsRequest: BillRequest)

    /** Saves the bill the form describes (POST user/bills). */
    fun submitBill(request: BillRequest) = addBill(request)
}
