/*
 * Runs the recurrent charity screen's server calls. Each request method first calls the view's
 * getWalletInfo, then sends one DataManager request subscribed on the io scheduler and handles the
 * answer on the ui scheduler. Every subscription joins the shared compositeDisposable from
 * BasePresenter. The write calls (sendRequest, sendInquiry, loadBill) show any returned info and
 * then finishWithSuccess; loadBills lists charities, and refresh passes the stored account without
 * a request.
 */
package billing

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import charity.RecurrentCharityRequest
import charity.CharityShowcaseResponse
import charity.RecurrentPaymentResponse
import mvpviews.RecurrentView
import disposables.CompositeDisposable

class BillPresenter<V : RecurrentView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillMvpPresenter<V> {

    /**
     * Sends the request as an update. Any non-null info, even a blank one, goes to showNotFound,
     * and finishWithSuccess follows whenever onSuccess runs, including for a null response.
     */
    override fun sendRequest(request: RecurrentCharityRequest) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .updateRecurrentCharityPayment(request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<RecurrentPaymentResponse>(view) {
            override fun onSuccess(response: RecurrentPaymentResponse?) {
                val info = response?.info
                if (response != null && info != null) {
                    view?.showNotFound(info)
                }
                view?.finishWithSuccess()
            }
        }))
    }

    /**
     * Synchronous: reads dataManager.account and hands it straight to the view.
     */
    override fun refresh() {
        view?.onInstallmentInfo(dataManager.account)
    }

    override fun loadBills() {
        view?.getWalletInfo()

        val rxCall = dataManager
                .getCharityShowcase()
                .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<CharityShowcaseResponse>(view) {
            override fun onSuccess(response: CharityShowcaseResponse?) {
                view?.showLoading()
                // Charities reach the view only when both the response and its data are non-null;
                // showLoading runs either way.
                response?.data?.let { view?.showCharities(it) }
            }
        }))
    }

    override fun sendInquiry(request: RecurrentCharityRequest) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .createRecurrentCharityPayment(request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<RecurrentPaymentResponse>(view) {
            override fun onSuccess(response: RecurrentPaymentResponse?) {
                view?.showLoading()

                val info = response?.info
                // Unlike sendRequest, blank info is skipped here, so an info of "  " shows nothing
                // but the screen still finishes.
                if (response != null && info != null && info.isNotBlank())
                    view?.showNotFound(info)

                view?.finishWithSuccess()
            }
        }))
    }

    /**
     * Sends id to deleteRecurrentPayments, then handles the result like sendRequest: info is shown
     * if it is non-null, then finishWithSuccess.
     */
    override fun loadBill(id: String) {
        view?.getWalletInfo()

        val rxCall = dataManager
            .deleteRecurrentPayments(id)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<RecurrentPaymentResponse>(view) {
            override fun onSuccess(response: RecurrentPaymentResponse?) {
                response?.info?.let { view?.showNotFound(it) }
                view?.finishWithSuccess()
            }
        }))
    }

}
