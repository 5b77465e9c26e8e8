package editname

import app.base.view.BaseView
import userdata.Account

/**
 * The edit-name screen: shows the stored account's name and the signed-in phone.
 */
interface ChangeNameView : BaseView {
    fun showUserInfo(account: Account?, userPhone: String)
}
