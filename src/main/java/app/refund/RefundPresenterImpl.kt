/*
 * Submits a refund request through the data manager and reports back to the view on the UI
 * scheduler, after first asking the view for wallet info.
 */
package app.refund

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import flight.RefundRequest
import javax.inject.Inject
import app.network.InfoResponse

class RefundPresenterImpl<V : RefundView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RefundPresenter<V> {

    override fun submitRefund(refund: RefundRequest) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager!!.requestRefund(refund)
                .observeOn(schedulerProvider!!.ui())
                .subscribeWith(object : ResponseObserver<InfoResponse?>(view, true, true) {
                    public override fun onSuccess(response: InfoResponse?) {
                        // A null body skips onRefundSuccess, but showLoading still runs afterwards
                        // in both cases.
                        if (response != null) {
                            view?.onRefundSuccess()
                        }
                        view?.showLoading()
                    }
                })
        )
    }
}
