/*
 * Widens a SettingsPresenterImpl bound to OthersView to its SettingsPresenter type and returns the
 * same instance.
 */
package app.presenter6

import app.settings.toggle.SettingsPresenter
import app.settings.toggle.SettingsPresenterImpl
import others.OthersView

class PresenterHolder {

    fun hold(presenter: SettingsPresenterImpl<OthersView>): SettingsPresenter<OthersView> = presenter
}
