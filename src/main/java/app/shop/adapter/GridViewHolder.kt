package app.shop.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridViewHolder(
        val rv: RecyclerView,
        val onItemClick: (ShopItem) -> Unit
) : ShopViewHolder<ShopItem.StoreListItem>(rv) {

    override fun bind(item: ShopItem.StoreListItem, position: Int) {

        rv.apply {
            // A new two-column vertical manager is set on every bind; items fill row by row.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
