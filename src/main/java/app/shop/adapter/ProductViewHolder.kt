/*
 * Binds one product card: it sets fixed margins, passes the product to the view, and reports taps
 * through the onItemClick callback given to the constructor.
 */
package app.shop.adapter

import android.view.View
import app.bill.LayoutParamsFactory
import ir.mimelin.android.widget.ShopProductsItemView

class ProductViewHolder(
    private val shopProductsItemView: ShopProductsItemView,
    private val onItemClick: (ShopItem) -> Unit
) :
    ShopViewHolder<ShopItem.ProductItem>(shopProductsItemView) {

    override fun bind(item: ShopItem.ProductItem, position: Int) {
        // The layout params are replaced on every bind, so the margins stay the same whatever the
        // holder showed before.
        shopProductsItemView.layoutParams = LayoutParamsFactory.createMargins(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent(),
            0,
            start = 8f, top = 8f,
            end = 8f, bottom = 8f
        )
        shopProductsItemView.bind(item.product)
        // A new listener replaces the old one on each bind, so a recycled holder reports the item
        // it shows now.
        shopProductsItemView.setOnClickListener{
            onItemClicked(item, it)
        }
    }

    private fun onItemClicked(item: ShopItem.ProductItem, view: View) {
        onItemClick(item)
    }
}
