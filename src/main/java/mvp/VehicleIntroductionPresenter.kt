/*
 * Loads the vehicle-insurance introduction's live items for an attached screen. loadItems shows
 * loading, asks the data manager for the markups, observes the reply on the UI scheduler and hands
 * the markup list to the view. The subscription is added to compositeDisposable, the container the
 * base presenter is given.
 */
package mvp

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/** Loads the introduction's live items, the markups under the key "vehicleInsurance". */
class VehicleIntroductionPresenter<V : VehicleIntroductionContract>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun attachView(view: V) = onViewAttached(view)

    fun detach() = onDetach()

    fun loadItems() {
        view?.showLiveLoading()
        compositeDisposable.add(dataManager.getMarkups("vehicleInsurance").observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<MarkupResponse>(view, true) {
                override fun onResponse(response: MarkupResponse?) {
                    view?.hideLiveLoading()
                    // Loading is hidden on every response, but the list reaches the view only when
                    // the reply is marked successful and carries data.
                    if (response != null && response.isSuccess && response.data != null)
                        view?.setLiveItems(response.data?.markups!!)
                }
            })
        )
    }
}
