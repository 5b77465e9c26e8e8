/*
 * Presents the account summary and transaction list for a TransactionMvpView. Both loaders return
 * immediately when no user is logged in. Otherwise each one subscribes on the shared schedulers
 * and adds its subscription to compositeDisposable. The summary loader stores the fetched account
 * through dataManager before it shows the account, and it passes the user title from dataManager
 * as the title. Both loaders are started from detachView, and they run independently, so either
 * answer may arrive first.
 */
package transaction

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.withdrawal.TransactionResponse
import disposables.CompositeDisposable
import java.util.HashMap
import app.network.UserInfoResponse

class TransactionPresenter<V : TransactionMvpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionMvpPresenter<V> {

    override fun detachView() {
        loadSummary()
        fetchTransactions()
    }

    /** False once the screen has gone; answers that arrive later are dropped. */
    private fun isViewAttached(): Boolean = view != null

    /**
     * Requests with an empty filter map and 0 as the second argument.
     */
    fun fetchTransactions() {
        if (!dataManager.isUserLoggedIn) return
        compositeDisposable.add(
                dataManager.getTransactions(HashMap(), 0)
                .compose(schedulerProvider.observableSchedulers())
                .subscribeWith(object : ResponseObserver<TransactionResponse>(view) {

                    override fun onComplete() {
                        super.onComplete()
                        if (!isViewAttached()) return
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (!isViewAttached()) return
                    }

                    override fun onSuccess(response: TransactionResponse?) {
                        // Checked first, so an answer that arrives after the view is gone updates
                        // nothing.
                        if (!isViewAttached()) return
                        // A response whose success flag is false is ignored, just like a null one.
                        response?.takeIf { it.success }?.let {
                        it.data?.let {
                            it.transactions?.let { transactions ->
                                if (transactions.size > 0) {
                                    view?.showTransactions(transactions)
                                }
                            }
                        }
                    }
                }
            }))
    }

    /**
     * The observer receives the view and two false flags, so it is set up differently from the one
     * in fetchTransactions.
     */
    fun loadSummary() {
        if (!dataManager.isUserLoggedIn) return

        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .compose(schedulerProvider.observableSchedulers())
                .subscribeWith(object : ResponseObserver<UserInfoResponse>(view, false, false) {
                    override fun onSuccess(response: UserInfoResponse?) {
                        // Continues only when the response reports success and carries a user.
                        response?.takeIf { it.getSuccess() }?.user?.let {
                            // The save happens before the view check, so the stored account is
                            // refreshed even when no view is attached.
                            dataManager.saveAccount(it)
                            view?.showDetails(
                                it,
                                dataManager.getUserTitle()
                            )
                        }
                    }
                })
        )
    }
}
