package others

import app.base.view.BaseView
import app.model.AppSettings
import app.model.account.Account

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

}
