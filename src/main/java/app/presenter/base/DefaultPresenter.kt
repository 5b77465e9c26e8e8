/*
 * Presenter for any BaseView: BasePresenter built from data, schedulers and disposables, exposed
 * as BaseMvpPresenter with nothing added.
 */
package app.presenter.base

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class DefaultPresenter<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BaseMvpPresenter<V>
