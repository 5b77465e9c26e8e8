package viewmodel

import androidx.paging.PagingData
import app.shop.api.Category
import app.shop.api.Store
import app.shop.showcase.ShowCaseItem
import channel.BaseMainView
import kotlinx.coroutines.flow.Flow

/**
 * What the purchase tab (ShopShowcaseFragment) reads from the main screen's view model: the
 * showcase rows, the category strip and the store strip as paged data (filled once the fragment
 * sends its adapters in a ChannelEvents.ShowcaseEvents), and the list's scroll offset.
 */
interface ShopShowcaseViewModel : BaseMainView {
    val shopPagerFlow: Flow<PagingData<ShowCaseItem>>
    val friendPagerFlow: Flow<PagingData<Category>>
    val slidersFlow: Flow<PagingData<Store>>
    fun getPosition(): Int
    fun setPosition(position: Int)
}
