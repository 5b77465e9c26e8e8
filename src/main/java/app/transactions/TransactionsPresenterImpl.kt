package app.transactions

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.withdrawal.TransactionResponse
import disposables.CompositeDisposable

/**
 * Fetches a page of transactions (GET transaction, one query flag per filter key) and hands the
 * rows to the screen, which caches them and decides from their count whether more pages remain.
 */
class TransactionsPresenterImpl<V : TransactionsMvpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionsMvpPresenter<V> {

    override fun loadTransactions(filters: Map<String, Boolean>, page: Int) {
        getView()?.showLoading()
        compositeDisposable.add(
            dataManager.getTransactions(filters, page)
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<TransactionResponse>(getView()) {
                    override fun onSuccess(response: TransactionResponse?) {
                        super.onSuccess(response)
                        getView()?.hideLoading()
                        getView()?.showTransactions(response?.data?.items ?: ArrayList(), true)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        getView()?.hideLoading()
                    }
                })
        )
    }
}
