/*
 * Bill list presenter contract: load bills, remove one, and attach a view via onViewAttached.
 */
package app.bill.list2

import bill.SavedBill
import app.presenter.base3.MvpPresenter

public interface BillListPresenter<V: BillListView> : MvpPresenter<V> {
    fun removeBill(position: Int, savedBill: SavedBill)
    fun loadBills()
    fun attachView(view: V?) = onViewAttached(view)
}
