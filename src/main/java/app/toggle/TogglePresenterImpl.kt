package app.toggle

import app.data.DataManager
import disposables.CompositeDisposable
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider

class TogglePresenterImpl<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TogglePresenter<V> {
    // Turning on keeps the stored state; turning off always clears it.
    override fun setChecked(isChecked: Boolean) {
        // So setChecked(true) never switches a disabled flag on; only false ever changes the
        // stored value.
        dataManager.setToggleEnabled(
            if (isChecked)
                dataManager.isToggleEnabled()
            else false
        )
    }

    override fun isChecked(): Boolean {
        return dataManager.isToggleEnabled()
    }
}
