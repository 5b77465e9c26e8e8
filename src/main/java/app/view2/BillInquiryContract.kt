package app.view2

import bills.BillRequest

/**
 * The mobile bill inquiry's contract: its view is the list view of the bills an operator finds,
 * its presenter the operator lookup (OperatorPresenter), which also pays a bill found.
 */
interface BillInquiryContract {
    interface View : ListView

    interface Presenter<V : ListView> : Callback<V> {
        fun submitBill(request: BillRequest, number: String)
    }
}
