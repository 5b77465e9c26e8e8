package app.shop.product

import app.navigation.NavigablePresenter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import ir.mimelin.android.data.model.api.shop.Product
import app.shop.api.Store

/**
 * Extends NavigablePresenter<Any>, so implementers also take part in navigation.
 */
interface ProductDataSource : NavigablePresenter<Any> {

    fun getProducts(): Flow<Product>

    fun getStores(): Channel<ProductAction>

    fun getFilters(): Flow<Store>


}
