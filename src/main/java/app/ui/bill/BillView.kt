package app.ui.bill

import app.base.view.BaseView
import bill.BillsResponse

interface BillView : BaseView {
    /**
     * The response may be null; implementations must handle it.
     */
    fun showBills(billsResponse: BillsResponse?)

    /** The bill was saved (user/bills answered). */
    fun onBillSaved(response: BillsResponse?)
}
