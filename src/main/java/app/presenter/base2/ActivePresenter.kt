/*
 * Refreshes an attached RefreshView whenever the data manager reports a registered or logged-in
 * user, and passes the active flag on to the data manager.
 */
package app.presenter.base2

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.view.RefreshView

/**
 * refresh the [view] information based on the state of the data
 * manager.
 */
class ActivePresenter<V : RefreshView> : BasePresenter<V>, ActivePresenterContract<V> {

    constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable
    ) : super(
        dataManager, schedulerProvider, compositeDisposable
    )

    override fun onViewAttached(view: V?){
        super.onViewAttached(view)
        // State is checked right after attach, so a user who is already signed in gets a refresh
        // with no further call.
        updateViewState()
    }

    override fun setActive(active: Boolean) {
        dataManager.setActive(active)
    }

    fun updateViewState() {
        // Either flag is enough; with neither set, the view is left untouched.
        if (dataManager.isRegistered() || dataManager.isLoggedIn()) {
            view?.onRefresh()
        }
    }
}
