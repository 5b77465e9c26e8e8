/*
 * Creates a new MutableStateFlow holding empty PagingData of stores on every invocation, so
 * callers never share one instance.
 */
package channel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import app.shop.api.Store

internal object EmptyStateFlowFactory : () -> MutableStateFlow<PagingData<Store>> {
    override fun invoke(): MutableStateFlow<PagingData<Store>> {
        return MutableStateFlow(PagingData.empty())
    }
}
