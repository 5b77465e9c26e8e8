package app.shop.product

import app.navigation.NavigablePresenter
import app.navigation.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ir.mimelin.android.data.model.api.shop.Product
import app.shop.api.Store

/**
 * Extends NavigablePresenter<Any>, so implementers also take part in navigation.
 */
interface ProductDataSource : NavigablePresenter<Navigator> {

    /** The product on show (the one picked last). */
    val products: MutableStateFlow<Product>

    /** The screen's actions (a product or a store picked). */
    val stores: MutableSharedFlow<ProductAction>

    /** The store on show. */
    val filters: MutableStateFlow<Store>


}
