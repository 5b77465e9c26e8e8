package channel

import user.PreRegisterFriendsResponse
import user.ReferralData
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Details screen state: settings and contacts are nullable, while title and subtitle always hold a
 * string.
 */
interface DetailsView : BaseMainView {
    val user: StateFlow<ElementsResponse.Data?>
    val title: StateFlow<String>
    val subtitle: StateFlow<String>
    val settings: StateFlow<PreRegisterFriendsResponse.Item?>
    val contacts: StateFlow<ArrayList<ReferralData.ReferredPerson>?>
    fun hideLoading()
    /** Loads the counters, the pre-registered friends and the referred list again. */
    fun refreshFriends()
    /** The markup sheet the banner opened was closed. */
    fun onMarkupClosed()
}
