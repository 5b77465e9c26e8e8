/*
 * Empty presenter that combines BasePresenter, bound to BaseView, with TransferContract; its type
 * parameter V goes only to TransferContract.
 */
package presenter.base

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class BaseTransferPresenter<V> (dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable):
    BasePresenter<BaseView>(dataManager, schedulerProvider, compositeDisposable), TransferContract<V> {


}
