/*
 * Requests the user's refer ids from dataManager and passes the invitees to the view on the UI
 * scheduler. The subscription is kept in the compositeDisposable from the base presenter.
 */
package history

import app.api.ResponseObserver
import user.InviteesResponse
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.cards.BillListView
import app.ui.ext.SchedulerProvider
import java.util.ArrayList

class DetailPresenter<V : BillListView>(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), DetailView<V> {

    /**
     * Each call starts a new request, and nothing here cancels an earlier one. Several calls can
     * therefore each deliver a list to the view.
     */
    override fun loadCategories() {
        compositeDisposable.add(dataManager.getMyReferIds()
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<InviteesResponse>(view) {
                    // A null response or a null invitees list becomes an empty list, so
                    // onInviteesLoaded always receives a non-null list.
                    override fun onResponse(response: InviteesResponse?) {
                        view?.onInviteesLoaded(response?.invitees ?: ArrayList())
                    }
                }))
    }
}
