package channel

import app.referids.ReferIdsResponse
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Profile screen state is exposed as StateFlows, and the profile and unread count may be null.
 */
interface ProfileView : BaseMainView {
    val profile: StateFlow<ElementsResponse.Data?>
    fun getUnreadCount(): StateFlow<Int?>
    fun isValid(phone: String): Boolean
    fun refresh()
    val account: StateFlow<ReferIdsResponse>

    /** Deletes the refer id; the ids are fetched again once it is gone. */
    suspend fun deleteReferId(referId: String)
}
