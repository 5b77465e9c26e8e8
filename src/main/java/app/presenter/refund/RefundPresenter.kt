package app.presenter.refund

import app.api.ResponseObserver
import app.data.DataManager
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

/**
 * Presenter for refunds,
 * connecting the view to the data manager
 *
 * @param dataManager The class that performs the refund request
 * @param schedulerProvider the SchedulerProvider object used for scheduling the observables
 * @param compositeDisposable container for the request subscriptions
 *
 * @property requestRefund sends a RefundPenaltyRequest and shows the result on the view
 */
class RefundPresenter<V : RefundView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    RefundPresenterContract<V> {

    /**
     * Wallet info is requested before the refund is sent; the reply is observed on the UI
     * scheduler so view calls run there.
     */
    override fun requestRefund(refund: RefundPenaltyRequest) {
        view?.getWalletInfo()

        // request refund with given data
        compositeDisposable.add(
            dataManager.requestRefund(refund)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<RefundPenaltyResponse>(view, true, true) {
                    // A null result is dropped, so the view is neither updated nor shown anything.
                    override fun onSuccess(refundResult: RefundPenaltyResponse?) {
                        refundResult?.let {
                            view?.showLoading()
                            view?.showRefundResult(it)
                        }
                    }
                })
        )
    }

}
