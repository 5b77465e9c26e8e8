/*
 * Implements IntroPresenter by inheriting everything from BasePresenter, passing through the data
 * manager, scheduler provider and disposables.
 */
package app.insurance

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

class IntroPresenterImpl<V : app.base.view.BaseView>(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), IntroPresenter<V>{

}
