/*
 * Base view contract plus getters for carousel item and account state flows.
 */
package channel

import userdata.Account
import kotlinx.coroutines.flow.StateFlow
import app.showcase.ShowcaseItem

interface FeedView : BaseMainView {
    fun getSearchResults(): StateFlow<ShowcaseItem.CarouselItem?>
    fun getClickEvents(): StateFlow<Account>
}
