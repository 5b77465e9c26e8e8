/*
 * Loads and deletes saved bills through DataManager, observes results on the UI scheduler and
 * pushes the returned bill list to the attached view. Each subscription is added to the shared
 * CompositeDisposable, and ResponseObserver receives the view when subscribing. Deletion and
 * loading both answer with a BillsResponse and share the same handling of its data.
 */
package app.bill.list2

import bill.BillsResponse
import bill.SavedBill
import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.R

public class BillListPresenterImpl<V: BillListView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillListPresenter<V> {

	override fun removeBill(position: Int, savedBill: SavedBill) {
		view?.getWalletInfo()
		compositeDisposable.add(dataManager
				.deleteBill(savedBill.id)
				.observeOn(schedulerProvider.ui())
				.subscribeWith(object : ResponseObserver<BillsResponse>(view) {
					override fun onSuccess(response: BillsResponse?) {
						view?.showLoading()
						view?.showErrorCode(R.string.bill_done)
						// The view receives the returned list only when data and its bills are
						// both non-null; otherwise nothing more is shown.
						if (response?.data != null && response.data?.bills != null) {
							view?.showBills(response.data!!.bills)
						}
					}
				})
		)
	}

	override fun loadBills() {
		// Without a login, no request is sent; the view is told and the method returns.
		if(!dataManager.isLoggedIn()) {
			view?.showNotLoggedIn();
			return
		}
		view?.showLoading6()
		view?.getWalletInfo()
		compositeDisposable.add(dataManager
            .bills
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<BillsResponse>(view) {
                override fun onSuccess(response: BillsResponse?) {
                    view?.showLoading()
                    if (response?.data != null && response.data?.bills != null) {
                        view?.showBills(response.data!!.bills)
                    }
                }
            })
		)
	}

}
