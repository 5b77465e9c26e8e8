/*
 * Collector function that forwards each PagingData of stores into the view model's storesFlow.
 */
package channel

import androidx.paging.PagingData
import app.shop.api.Store

class StoresCollector(
    private val viewModel: MainViewModel
) : suspend (PagingData<Store>) -> Unit {

    override suspend fun invoke(value: PagingData<Store>) {
        viewModel.storesFlow.emit(value)
    }

}
