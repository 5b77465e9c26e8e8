/*
 * Joins BasePresenter over BaseView with MvpPresenterContract and adds no behaviour of its own; V
 * only reaches the contract.
 */
package app.di.activity

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class ShowCasePresenter<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<BaseView>(dataManager, schedulerProvider,compositeDisposable), MvpPresenterContract<V>
