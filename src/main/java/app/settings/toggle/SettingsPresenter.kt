/*
 * Presenter contract for a settings screen: refresh empty-state visibility and save two toggles.
 */
package app.settings.toggle

import app.presenter.base3.MvpPresenter
import others.OthersView

interface SettingsPresenter<V : OthersView> : MvpPresenter<V> {

    fun updateVisibility()

    fun setEnabledState(isChecked: Boolean)

    fun setVisibleState(isChecked: Boolean)

}
