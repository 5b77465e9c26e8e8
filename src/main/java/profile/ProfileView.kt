/*
 * Sets out what the profile screen view accepts: the rows to show, a refresh state and a chosen
 * account-section item, plus handlers for row clicks and the toggle.
 */
package profile

import android.view.View
import userdata.Account
import account.AccountSection
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.views.dsl.core.Ui

interface ProfileView : Ui {

    fun setRows(profileRows: List<ProfileRowModel>)
    fun setOnRowClickListener(account: Account)
    fun setOnToggleListener(onToggleListener: (Boolean) -> Unit)

    fun setRefreshing(refreshing: Boolean)
    fun showSection(item: AccountSection.Data.Group.Item)

    /** The root, as the fragment returns it. */
    val view: View get() = root
}
