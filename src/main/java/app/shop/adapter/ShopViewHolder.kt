/*
 * Base holder for shop rows, typed by the ShopItem subtype it binds, so each bind receives its own
 * item class.
 */
package app.shop.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ShopViewHolder<T : ShopItem>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T, position: Int)
}
