/*
 * Sets out the state the main screen reads from and sets on the profile section, including
 * nullable StateFlows for the selected account group and the clicked account.
 */
package profile

import kotlinx.coroutines.flow.StateFlow
import userdata.Account
import account.AccountSection
import channel.BaseMainView
import app.model.AppSettings

interface ProfileViewState : BaseMainView {

    val theme: AppSettings

    fun setVisible(visible: Boolean)
    var alpha: Float
    val isSelected: Boolean
    val isExpanded: Boolean
    val selections: StateFlow<AccountSection.Data.Group?>
    fun getClickEvents(): StateFlow<Account?>

}
