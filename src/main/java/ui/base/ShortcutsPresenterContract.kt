package ui.base

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

/**
 * MvpPresenter plus attachView; it gives ShortcutsPresenter a contract type of its own.
 */
interface ShortcutsPresenterContract<V : BaseView> : MvpPresenter<V> {

    /** Holds [view] as the presenter's view (onViewAttached under the name the screens call). */
    fun attachView(view: V) = onViewAttached(view)

}
