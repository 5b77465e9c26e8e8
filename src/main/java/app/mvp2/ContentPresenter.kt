/*
 * Presenter for ContentContract that passes its data manager, schedulers and disposable set to
 * BasePresenter; detaching defers wholly to the base class.
 */
package app.mvp2

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

class ContentPresenter<V : BaseView>  constructor(
  dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ContentContract<V> {
  override fun detachView() {
    super.detachView()
  }
}
