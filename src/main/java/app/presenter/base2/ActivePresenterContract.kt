/*
 * Presenter contract for refresh views that adds a boolean active switch.
 */
package app.presenter.base2

import app.presenter.base3.MvpPresenter
import app.view.RefreshView

interface ActivePresenterContract<V : RefreshView> : MvpPresenter<V> {
    fun setActive(active: Boolean)
}
