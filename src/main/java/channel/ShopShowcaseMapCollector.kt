/*
 * Wraps a downstream collector so that each PagingData of showcase items is forwarded to it with a
 * spacer item appended as a footer.
 */
package channel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.insertFooterItem
import app.shop.showcase.ShowCaseItem

class ShopShowcaseMapCollector(
    private val collector: FlowCollector<PagingData<ShowCaseItem>>,
) : FlowCollector<PagingData<ShowCaseItem>> {

    override suspend fun emit(value: PagingData<ShowCaseItem>) {
        // Adds a spacer item to every emitted PagingData
        collector.emit(value.insertFooterItem(item = ShowCaseItem.SpaceItem(24)))
    }
}
