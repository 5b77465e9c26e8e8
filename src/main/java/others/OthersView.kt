package others

import app.base.view.BaseView
import app.model.AppSettings
import userdata.Account

/**
 * Calls the presenter makes to update the settings and account screen.
 */
interface OthersView : BaseView {

    fun showNoSettings()

    fun setPayWithOneClickChecked(checked: Boolean)

    fun setLoginPassChecked(checked: Boolean)

    fun setInAppBrowserChecked(checked: Boolean)

    fun showAccount(account: Account?)

    fun hideLoading()

    fun showUpdate(setting: AppSettings)

    /** The stored settings the presenter pushes: the update row shows from them. */
    fun updateSettings(settings: AppSettings) = showUpdate(settings)

}
