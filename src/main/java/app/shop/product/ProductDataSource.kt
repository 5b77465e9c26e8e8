package app.shop.product

import app.navigation.NavigablePresenter
import cs.y_2
import bs.g_2
import ir.mimelin.android.data.model.api.shop.Product
import app.shop.api.Store

/**
 * Extends NavigablePresenter<Any>, so implementers also take part in navigation.
 */
interface ProductDataSource : NavigablePresenter<Any> {

    fun getProducts(): y_2<Product>

    fun getStores(): g_2<ProductAction>

    fun getFilters(): y_2<Store>


}
