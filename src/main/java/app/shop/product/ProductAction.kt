/*
 * Sealed set of actions a product screen emits: picking a product, or picking a store together
 * with the ShopItemsAdapter that shows it.
 */
package app.shop.product

import app.shop.adapter.ShopItemsAdapter
import ir.mimelin.android.data.model.api.shop.Product

sealed class ProductAction {
    class ProductSelectAction(
        productId: String? = null,
        val product: Product? = null
    ) : ProductAction()

    class StoreAction(
        val storeId : String,
        val mAdapter: ShopItemsAdapter
    ) : ProductAction()
}
