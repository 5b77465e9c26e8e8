/*
 * Shows one store's details in a view sized to the full screen width and height from DisplayUtils,
 * set again on every bind.
 */
package app.shop.adapter

import android.view.ViewGroup
import display.DisplayUtils
import ir.mimelin.android.widget.StoreDetailView

class StoreDetailViewHolder(private val mItem: StoreDetailView) :
    ShopViewHolder<ShopItem.StoreItem>(mItem) {

    override fun bind(item: ShopItem.StoreItem, position: Int) {
        mItem.layoutParams = ViewGroup.LayoutParams(
            DisplayUtils.screenWidth,
            DisplayUtils.screenHeight
        )
        mItem.setData(item.store)
    }
}
