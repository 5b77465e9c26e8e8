/*
 * Fetches the invitation history for a given request and a summary of pre-registered friends. Each
 * result is passed to the view on the UI scheduler, and both subscriptions are held in the shared
 * compositeDisposable.
 */
package history

import app.api.ResponseObserver
import user.InvitationResults
import user.PreRegisterFriendsResponse
import app.data.DataManager
import user.PreRegisterFriendsRequest
import app.presenter.base3.BasePresenter
import app.ui.cards.PaymentOptionsView
import app.ui.ext.SchedulerProvider

class HistoryPresenter<V : PaymentOptionsView>(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), HistoryView<V> {

    override fun loadHistory(request: PreRegisterFriendsRequest) {
        compositeDisposable.add(dataManager.getInvitationHistory(request)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<InvitationResults>(view) {
                    override fun onResponse(response: InvitationResults?) {
                        // The view gets the items and the total only when data is present, but
                        // showHistoryCount is called for every response, with 0 when there is no
                        // data. Example: data with 3 items and a total of 10 gives
                        // showHistory(items, 10) and then showHistoryCount(3).
                        response?.data.let { body ->
                            body?.let {
                                view?.showHistory(body.items, body.total)
                            }
                            view?.showHistoryCount(body?.items?.size ?: 0)
                        }
                    }
                }))
    }

    override fun loadSummary() {
        // The summary request always passes 0. A null response or null data leads to no view call
        // at all.
        compositeDisposable.add(dataManager.performGetUserPreregisterFriends(0)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<PreRegisterFriendsResponse>(view) {
                    override fun onResponse(response: PreRegisterFriendsResponse?) {
                        response?.let {
                            (it.data)?.let { data ->
                                view?.showSummary(data)
                            }
                        }
                    }
                }))
    }
}
