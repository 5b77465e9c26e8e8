/*
 * Backs the toggle presenter with DataManager: setChecked writes the stored toggle flag, isChecked
 * reads it back and isUserLoggedIn passes on the login state. These methods keep no state of their
 * own, so every read goes to DataManager.
 */
package app.toggle

import app.data.DataManager
import disposables.CompositeDisposable
import app.base.view.BaseView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class TogglePresenterImpl<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TogglePresenter<V> {
    // Stores the new state: turning on sets the flag, turning off clears it.
    override fun setChecked(isChecked: Boolean) {
        // The if/else passes isChecked on unchanged: true stores true and false stores false.
        dataManager.setToggleEnabled(
            if (isChecked)
                true
            else false
        )
    }

    override fun isChecked(): Boolean {
        return dataManager.isToggleEnabled()
    }

    override fun isUserLoggedIn(): Boolean = dataManager.isUserLoggedIn()
}
