/*
 * Saves settings toggles and syncs a view with the stored settings through the data manager. Each
 * setter reads the current appSettings, changes one flag and saves the object back. onRetry
 * derives the login-pass flag from hasNoSettings, saves it and pushes it to the view. detachView
 * pushes the stored values to the view before calling onRetry, so the login-pass checkbox ends up
 * showing the derived value.
 */
package app.settings.toggle

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import others.OthersView

class SettingsPresenterImpl<V : OthersView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    SettingsPresenter<V> {

    override fun updateVisibility() {
        if (dataManager.hasNoSettings) {
            view?.showNoSettings()
        } else {
            view?.hideLoading()
        }
    }

    override fun onViewAttached(view: V?) {
        super.onViewAttached(view)
    }

    override fun setEnabledState(isChecked: Boolean) {
        val currentSettings = dataManager.appSettings
        currentSettings.enabled = isChecked
        dataManager.saveAppSettings(currentSettings)
    }

    override fun setVisibleState(isChecked: Boolean) {
        val currentSettings = dataManager.appSettings
        currentSettings.visible = isChecked
        dataManager.saveAppSettings(currentSettings)
    }

    override fun onRetry() {
        val currentSettings = dataManager.appSettings
        // Both branches save, so after this step loginPass always equals hasNoSettings; for
        // example, hasNoSettings true saves true and checks the box.
        if (dataManager.hasNoSettings) {
            currentSettings.loginPass = true
            dataManager.saveAppSettings(currentSettings)
        } else {
            currentSettings.loginPass = false
            dataManager.saveAppSettings(currentSettings)
        }
        view?.setLoginPassChecked(currentSettings.loginPass)
    }

    override fun detachView() {
        val appSettings = dataManager.appSettings
        view?.setPayWithOneClickChecked(appSettings.payWithOneClick)
        view?.setInAppBrowserChecked(appSettings.inAppBrowser)
        view?.updateSettings(appSettings)
        // onRetry on the next line sets this checkbox again, so that later call decides what it
        // shows.
        view?.setLoginPassChecked(appSettings.loginPass)
        onRetry()
        view?.showAccount(dataManager.account)
    }

}
