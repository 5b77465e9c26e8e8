/*
 * Holder for a store row: a nested RecyclerView whose adapter always holds exactly one
 * ShopStoreItemView tile. The tile is filled from item.store, and a tap passes the whole row item
 * to onItemClick.
 */
package app.shop.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.loadImage
import ir.mimelin.android.widget.ShopStoreItemView

class GridViewHolder(
        val rv: RecyclerView,
        val onItemClick: (ShopItem) -> Unit
) : ShopViewHolder<ShopItem.StoreListItem>(rv) {

    override fun bind(item: ShopItem.StoreListItem, position: Int) {

        rv.apply {
            // The grid has two columns, but the adapter's single item fills only the first cell.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The store's tile (icon, title, description); a tap hands the row to onItemClick.
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ShopStoreItemView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as ShopStoreItemView).run {
                        titleView.text = item.store.title
                        subtitleView.text = item.store.description
                        // The icon is loaded only when store.icon is non-null.
                        item.store.icon?.let { iconView.loadImage(context, it) }
                        setOnClickListener { onItemClick(item) }
                    }
                }
            }
        }
    }

}
