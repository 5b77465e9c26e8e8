/*
 * Presenter that fetches wallet transactions from DataManager in three ways (by id, by page and by
 * request) and delivers the results to the attached TransactionsMvpView on the UI scheduler. Each
 * subscription is collected in compositeDisposable. The id and page loads share one pattern: they
 * return early while the view reports loading, show progress, hide it again on success, error or
 * completion, and drop the answer if the view has gone. The request load shows no progress and
 * answers with a list on both success and error.
 */
package app.wallet.transactions

import app.api.ResponseObserver
import app.data.DataManager
import app.model.PageRequest
import user.ProfitModels
import app.model.TransactionRequest
import user.TransactionsPageResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class TransactionsPresenter<V : TransactionsMvpView>(dataManager: DataManager,
                                                     schedulerProvider: SchedulerProvider,
                                                     disposable: disposables.CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, disposable), TransactionsView<V> {

    /** False once the screen has gone; answers that arrive later are dropped. */
    private val isViewAttached: Boolean get() = view != null

    override fun loadTransactionsById(transactionId: Int) {
        // Ignores the call while the view is already loading, so overlapping fetches are not
        // started. With no view attached the check is false and the request still goes out.
        if (view?.isLoading() == true) {
            return
        }
        view?.showProgress()
        compositeDisposable.add(dataManager.getWalletDetails(transactionId).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<TransactionsPageResponse>(view) {
                    override fun onSuccess(response: TransactionsPageResponse?) {
                        if (!isViewAttached) return
                        view?.hideProgress()
                        // A null response or missing data yields an empty list, so the view always
                        // gets a list to render.
                        view?.showTransactions(response?.data()?.items() ?: ArrayList())
                    }

                    override fun onError(t: Throwable) {
                        // The base observer's error handling runs before the attached check, so it
                        // still runs after the view has gone.
                        super.onError(t)
                        if (!isViewAttached) return
                        view?.hideProgress()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (!isViewAttached) return
                        view?.hideProgress()
                    }
                }))
    }

    override fun loadTransactionsByRequest(transactionRequest: TransactionRequest) {
        compositeDisposable.add(dataManager.getDailyProfits(transactionRequest.toBody())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ProfitModels>(view, true, handleMobileError = true) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // The view receives an empty list on failure, so it gets an answer after
                        // an error as well as after success.
                        view?.showRequests(emptyList())
                    }

                    override fun onSuccess(response: ProfitModels?) {
                        view?.showRequests(response?.dailyProfits() ?: emptyList())
                    }
                }))
    }

    override fun loadTransactionsPage(pageNumber: Int) {
        if (view?.isLoading() == true) {
            return
        }
        view?.showProgress()
        // Pages are requested ten rows at a time, and pageNumber is passed through unchanged.
        compositeDisposable.add(dataManager.getTransactionsPage(PageRequest(pageNumber, 10).toBody())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<TransactionsPageResponse>(view) {
                    override fun onSuccess(response: TransactionsPageResponse?) {
                        if (!isViewAttached) return
                        view?.hideProgress()
                        view?.showTransactions(response?.data()?.items() ?: ArrayList())
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (!isViewAttached) return
                        view?.hideProgress()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (!isViewAttached) return
                        view?.hideProgress()
                    }
                }))
    }

}
