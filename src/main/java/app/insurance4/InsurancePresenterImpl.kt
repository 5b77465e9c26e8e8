/*
 * Insurance presenter that only hands its data manager, scheduler provider and disposable
 * container to BasePresenter, with no members of its own.
 */
package app.insurance4

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class InsurancePresenterImpl<V : app.base.view.BaseView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        InsurancePresenter<V>
