package channel

import account.AccountInfo
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Profile screen state is exposed as StateFlows, and the profile and unread count may be null.
 */
interface ProfileView : BaseMainView {
    fun getProfile(): StateFlow<ElementsResponse.Data?>
    fun getUnreadCount(): StateFlow<Int?>
    fun isValid(phone: String): Boolean
    fun refresh()
    fun getAccount(): StateFlow<AccountInfo>
}
