/*
 * Insurance presenter built wholly on BasePresenter. It passes the data manager, scheduler
 * provider and disposable container straight through and adds no members of its own.
 */
package app.insurance.ui

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class InsurancePresenterImpl<V : app.base.view.BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider, compositeDisposable
), InsurancePresenter<V>
