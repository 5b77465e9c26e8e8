package app.presenter7

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

/**
 * All behaviour comes from BasePresenter; this class only adds the PresenterProvider type.
 */
class DataPresenter<V : BaseView>(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterProvider<V>
