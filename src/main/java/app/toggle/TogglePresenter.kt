package app.toggle

import app.presenter.base3.MvpPresenter

/**
 * Exposes one boolean setting; reads and writes go through the presenter.
 */
interface TogglePresenter<V> : MvpPresenter<V> {
    fun setChecked(isChecked: Boolean)
    fun isChecked(): Boolean
}
