/*
 * Collector function that re-emits each received PagingData of showcase items into the view
 * model's shopShowcaseCollector flow.
 */
package channel

import androidx.paging.PagingData
import app.shop.showcase.ShowCaseItem

class ShopShowcaseCollector(
    private val viewModel: MainViewModel
) : suspend (PagingData<ShowCaseItem>) -> Unit {

    override suspend fun invoke(value: PagingData<ShowCaseItem>) {
        viewModel.shopShowcaseCollector.emit(value);
    }

}
