/*
 * Saves a bill through dataManager.addBill, but only for a signed-in user. The view's
 * getWalletInfo is called before the request, and showLoading then showBills run when it succeeds.
 */
package app.ui.bill

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.Logger
import app.ui.ext.SchedulerProvider
import bill.BillsResponse
import bills.BillRequest

class BillPresenterImpl<V : BillView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    BillPresenter<V> {
    override fun addBill(userBillsRequest: BillRequest) {
        // A signed-out user gets the must-login dialog, and no request is sent.
        if (!dataManager.isLoggedIn) {
            view?.showMustLoginDialog(true)
            return
        }
        Logger.log("BasePresenter performAddBill")
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.addBill(userBillsRequest)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<BillsResponse?>(view, true, true) {
                    // The response may be null; it is passed to showBills as it came.
                    override fun onSuccess(response: BillsResponse?) {
                        view?.showLoading()
                        view?.showBills(response)
                    }
                })
        )
    }
}
