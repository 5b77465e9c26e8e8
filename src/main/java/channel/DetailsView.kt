package channel

import account.LevelResponse
import account.ReferralData
import elements.ElementsResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Details screen state: settings and contacts are nullable, while title and subtitle always hold a
 * string.
 */
interface DetailsView : BaseMainView {
    fun getUser(): StateFlow<ElementsResponse.Data?>
    fun getTitle(): StateFlow<String>
    fun getSubtitle(): StateFlow<String>
    fun getSettings(): StateFlow<LevelResponse.Item?>
    fun getContacts(): StateFlow<ArrayList<ReferralData.ReferredPerson>?>
    fun hideLoading()
}
