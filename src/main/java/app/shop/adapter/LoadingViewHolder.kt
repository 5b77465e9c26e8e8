/*
 * Holds the shop loading row; its bind does nothing because the view needs no data.
 */
package app.shop.adapter

import android.view.View

class LoadingViewHolder(view: View) : ShopViewHolder<ShopItem.LoadingItem>(view) {
    override fun bind(item: ShopItem.LoadingItem, position: Int) {
    }
}
