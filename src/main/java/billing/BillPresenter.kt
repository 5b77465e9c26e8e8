package billing

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import charity.RecurrentCharityRequest as BillRequest
import charity.CharityShowcaseResponse as InfoResponse
import charity.RecurrentPaymentResponse as ResultResponse
import mvpviews.RecurrentView as BillView
import disposables.CompositeDisposable

class BillPresenter<V : BillView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillMvpPresenter<V> {

    override fun sendRequest(request: BillRequest) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .updateRecurrentCharityPayment(request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        // The subscription is tracked in compositeDisposable alongside this presenter's other
        // calls.
        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<ResultResponse>(view) {
            override fun onSuccess(response: ResultResponse?) {
                val info = response?.info
                // A null info shows no message, but onRequestFinished still runs.
                if (response != null && info != null) {
                    view?.showNotFound(info)
                }
                view?.finishWithSuccess()
            }
        }))
    }

    override fun refresh() {
        // Shows bills straight from the cache, without any network call.
        view?.onInstallmentInfo(dataManager.account)
    }

    override fun loadBills() {
        view?.getWalletInfo()

        val rxCall = dataManager
                .getCharityShowcase()
                .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<InfoResponse>(view) {
            override fun onSuccess(response: InfoResponse?) {
                view?.showLoading()
                // A null response or null data shows nothing beyond the showLoading call.
                response?.data?.let { view?.showCharities(it) }
            }
        }))
    }

    override fun sendInquiry(request: BillRequest) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .createRecurrentCharityPayment(request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<ResultResponse>(view) {
            override fun onSuccess(response: ResultResponse?) {
                view?.showLoading()

                val info = response?.info
                // Unlike sendRequest, a blank info string is also skipped here.
                if (response != null && info != null && info.isNotBlank())
                    view?.showNotFound(info)

                view?.finishWithSuccess()
            }
        }))
    }

    override fun loadBill(id: String) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .deleteRecurrentPayments(id)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<ResultResponse>(view) {
            override fun onSuccess(response: ResultResponse?) {
                // A null info skips the message; onRequestFinished is called on every success.
                response?.info?.let { view?.showNotFound(it) }
                view?.finishWithSuccess()
            }
        }))
    }

}
