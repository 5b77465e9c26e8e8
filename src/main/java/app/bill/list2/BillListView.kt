/*
 * Callbacks that a bill list screen exposes to its presenter, beyond BaseView.
 */
package app.bill.list2

import bill.SavedBill
import app.base.view.BaseView

public interface BillListView : BaseView {
	fun showNotLoggedIn()
	fun showBillsList()
	fun showBills(billList: ArrayList<SavedBill>)
	fun showLoading6()
}
