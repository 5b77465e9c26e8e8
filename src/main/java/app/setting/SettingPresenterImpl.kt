/*
 * Keeps no settings state of its own: each read of settingModel loads from DataManager, and each
 * assignment saves through it.
 */
package app.setting

import app.base.view.BaseView
import app.data.DataManager
import app.model.AppSettings
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

class SettingPresenterImpl<V : BaseView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SettingPresenter<V> {

    /**
     * saveSetting is called only when settingModel is assigned, so modifying a loaded object alone
     * does not call it.
     */
    override var settingModel: AppSettings
        get() = dataManager.loadSetting()
        set(settingModel) = dataManager.saveSetting(settingModel)

}
