package app.contract

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

/**
 * An MvpPresenter for any view (V has no upper bound); onViewDetached is the screens' name for onDetach.
 */
interface ContractPresenter<V> : MvpPresenter<BaseView> {
    fun onViewDetached() = onDetach()
}
