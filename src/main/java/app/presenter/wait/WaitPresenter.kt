/*
 * Chooses a progress, empty or error state for a ProfileView from the data manager's user state,
 * refreshing that state first.
 */
package app.presenter.wait

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.profile.ProfileView
import app.ui.ext.SchedulerProvider

class WaitPresenter<V : ProfileView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager,schedulerProvider,disposable), WaitPresenterContract<V> {

    override fun onViewAttached(view: V?) {
        super.onViewAttached(view)
    }

    override fun refreshView() {
        dataManager.refreshUserState()
        // Loading takes priority; a registered or logged-in user gets the empty state, and anyone
        // else gets the error.
        if (!dataManager.isUserStateLoaded())
            view?.showProgress()
        else if(dataManager.isRegistered())
            view?.showEmpty()
        else if(dataManager.isLoggedIn())
            view?.showEmpty()
        else view?.showError()
    }

    override fun isWaiting(): Boolean = dataManager.isLoggedIn()
}
