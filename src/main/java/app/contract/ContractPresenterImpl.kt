/*
 * Binds ContractPresenter to BasePresenter, typed for BaseView whatever V is, passing its three
 * dependencies through unchanged and adding no members.
 */
package app.contract

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class ContractPresenterImpl<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: disposables.CompositeDisposable
) : BasePresenter<BaseView>(dataManager, schedulerProvider, disposable),
    ContractPresenter<V>
