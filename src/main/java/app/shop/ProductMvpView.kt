/*
 * Splitties Ui contract for a product view: shows a Product and registers a price-selection
 * callback.
 */
package app.shop

import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface ProductMvpView : Ui {
    fun setOnPriceSelectListener(listener: (String?, Int) -> Unit)
    fun showProduct(product: Product)

}
