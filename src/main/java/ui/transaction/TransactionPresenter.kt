/*
 * Presenter for the transactions screen that loads the user's shortcuts from DataManager and
 * deletes one on request. Both calls first ask the view for wallet info. Each then observes the
 * answer on the UI scheduler and adds the subscription to compositeDisposable. Answers go to the
 * view, or, when a check fails, to the log as JSON.
 */
package ui.transaction

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.Logger
import app.ui.ext.SchedulerProvider
import com.google.gson.Gson
import ir.mimelin.android.data.model.api.transaction.Transaction
import user.ShortcutsResponse
import shortcuts.TransactionsView

class TransactionPresenter<V : TransactionsView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    TransactionPresenterContract<V> {

    /**
     * position is not used for the request, only passed back to the view on success.
     */
    override fun removeTransaction(transaction: Transaction, position: Int) {
        // The wallet info request is made before, and independently of, the delete.
        getView()?.getWalletInfo()
        // The shortcut's own delete (user/shortcuts/{identifier}); its answer is handled on the main
        // thread, and its subscription handle is kept in compositeDisposable.
        dataManager.deleteShortcut(transaction.identifier)
            .observeOn(schedulerProvider.ui())
            .let {
                compositeDisposable.add(
                    it.subscribeWith(object :
                        ResponseObserver<ShortcutsResponse>(getView()) {
                        override fun onSuccess(t: ShortcutsResponse?) {
                            // A null or unsuccessful answer is only logged; the view is not told.
                            if (t != null && t.success) {
                                getView()?.showErrorMessage(position)
                                getView()?.hideKeyboard()
                            } else {
                                Logger.log("CallbackWrapper result = ${Gson().toJson(t)}")
                            }
                        }
                    })
                )
            }
    }

    fun loadShortcuts() {
        getView()?.getWalletInfo()
        dataManager.shortcuts
            .observeOn(schedulerProvider.ui())
            .let {
                compositeDisposable.add(
                    it.subscribeWith(object :
                        ResponseObserver<ShortcutsResponse>(getView()) {
                        override fun onSuccess(t: ShortcutsResponse?) {
                            // Only a successful answer with a non-empty shortcuts list reaches
                            // showTransactions; an empty list is logged and the view keeps what it
                            // already shows.
                            if (t != null && t.success && t.data != null) {
                                if (t.data!!.shortcuts.size > 0) {
                                    getView()?.showTransactions(t.data!!.shortcuts)
                                } else {
                                    Logger.log(
                                        "CallbackWrapper shortcuts is empty."
                                    )
                                }
                            } else {
                                Logger.log(
                                    "CallbackWrapper result = ${Gson().toJson(t)}"
                                )
                            }
                        }
                    })
                )
            }
    }

    /**
     * Detaching starts a new shortcuts load, whose answer goes to whatever getView returns when it
     * arrives.
     */
    override fun detachView() {
        loadShortcuts()
    }
}
