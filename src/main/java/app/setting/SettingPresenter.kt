/*
 * Presenter contract exposing the app settings as one readable and writable property.
 */
package app.setting

import app.base.view.BaseView
import app.model.AppSettings
import app.presenter.base3.MvpPresenter

interface SettingPresenter<V : BaseView> : MvpPresenter<V> {
    var settingModel: AppSettings
}
