/*
 * Handles an origin and destination swap by recording both carriers as recent places through the
 * data manager, with no calls to the view.
 */
package app.flight.search

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import flight.Carrier

class TransferPresenterImpl<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) :
    BasePresenter<V>(dataManager,  schedulerProvider, compositeDisposable),
    TransferPresenter<V> {

    override fun swapPositions(origin: Carrier, destination: Carrier) {
        // Destination is added before origin, so origin is always the later of the two entries.
        dataManager.addRecentPlace(destination)
        dataManager.addRecentPlace(origin)
    }

    override fun detachView() {

    }
}
