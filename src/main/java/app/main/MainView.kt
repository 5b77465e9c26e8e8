package app.main

import app.base.view.BaseView
import app.navigation.Navigator
import userdata.Account
import update.UpdateResult

/**
 * View contract of the main screen; it also serves as the screen's navigator.
 */
interface MainView : BaseView, Navigator {
    fun selectTab(position: Int)
    /**
     * Both item callbacks accept null, so implementations must handle a missing item.
     */
    fun showItem(item: UpdateResult)
    fun hideItem(item: UpdateResult)
    fun showCount(count: Int)
    fun showList(associates: Account?)
    fun showLoading3()
    fun refresh()
    fun showAlert(title: String?,message:String?)
}
