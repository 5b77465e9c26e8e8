/*
 * Flow wrapper over a showcase flow: collecting it collects the source through
 * ShopShowcaseMapCollector, so every emission gains the spacer footer.
 */
package channel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.shop.showcase.ShowCaseItem

class ShopShowcaseMapFlow(
    private val flow: Flow<PagingData<ShowCaseItem>>
) : Flow<PagingData<ShowCaseItem>> {
    override suspend fun collect(
        collector: FlowCollector<PagingData<ShowCaseItem>>
    ) {
        // Nothing is collected from the source until a caller collects this flow.
        flow.collect(ShopShowcaseMapCollector(collector))
    }
}
