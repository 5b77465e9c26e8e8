/*
 * Blank row whose height comes from the bound ResourceItem.
 */
package app.shop.adapter

import android.view.View
import android.view.ViewGroup

class SpacerViewHolder(val view: View) : ShopViewHolder<ShopItem.ResourceItem>(view) {

    override fun bind(item: ShopItem.ResourceItem, position: Int) {
        // resId is used directly as the height in pixels. A value such as
        // ViewGroup.LayoutParams.WRAP_CONTENT would act as that constant.
        view.layoutParams =
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        item.resId
                )
    }

}
