/*
 * Presenter adding no behaviour to BasePresenter beyond implementing ShortcutsPresenterContract,
 * whose attachView it inherits.
 */
package ui.base

import app.base.view.BaseView
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class ShortcutsPresenter<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    ShortcutsPresenterContract<V> {

    /**
     * Only delegates, so detaching is entirely the base class's.
     */
    override fun detachView() {
        super.detachView()
    }
}
