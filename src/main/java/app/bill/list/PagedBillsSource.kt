package app.bill.list

import androidx.paging.PagingData
import app.shop.adapter.ShopPagingData
import app.shop.product.ProductAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A screen model that also serves pages of items (part of app.shop.product.ProductContract): the
 * store page (StoreFragment) sends its actions to [stores] and shows the rows of [pagedBills].
 */
interface PagedBillsSource {
    val stores: MutableSharedFlow<ProductAction>
    val pagedBills: Flow<PagingData<ShopPagingData>>
}
