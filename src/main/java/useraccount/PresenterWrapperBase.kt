package useraccount

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.presenter.base3.MvpPresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/**
 * The presenter of the account menu (UserAccountActivity), under the names the screen calls. The
 * menu only opens other screens, so it loads nothing.
 */
interface PresenterWrapperBase<V : BaseView> : MvpPresenter<V> {
    /** The rows are wired. */
    fun onViewPrepared() {}

    /** Lets the view go (onDetach under the name the screen calls). */
    fun onViewDetached() = onDetach()
}

class UserAccountPresenter<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterWrapperBase<V>
