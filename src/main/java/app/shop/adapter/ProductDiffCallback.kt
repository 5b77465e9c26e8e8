/*
 * Tells DiffUtil how to match shop list rows, each wrapped in a ShopPagingData's itemModels.
 * Identity is a per-subtype key: banner URL, store id, text, product id or resource id. A row of a
 * different subtype never matches. Once identity holds, contents are compared with ==.
 */
package app.shop.adapter

import androidx.recyclerview.widget.DiffUtil

object ProductDiffCallback : DiffUtil.ItemCallback<ShopPagingData>() {
    /**
     * Both methods use a when expression over the sealed ShopItem, so adding a subtype will not
     * compile until each gets a branch.
     */
    override fun areItemsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData): Boolean {
        return when (oldItem.itemModels) {
            is ShopItem.BannerItem -> newItem.itemModels is ShopItem.BannerItem && (newItem.itemModels as ShopItem.BannerItem).url == (oldItem.itemModels as ShopItem.BannerItem).url
            is ShopItem.StoreItem -> newItem.itemModels is ShopItem.StoreItem && (newItem.itemModels as ShopItem.StoreItem).store.id == (oldItem.itemModels as ShopItem.StoreItem).store.id
            is ShopItem.TextItem -> newItem.itemModels is ShopItem.TextItem && (newItem.itemModels as ShopItem.TextItem).text == (oldItem.itemModels as ShopItem.TextItem).text
            is ShopItem.ProductItem -> newItem.itemModels is ShopItem.ProductItem && (newItem.itemModels as ShopItem.ProductItem).product.id == (oldItem.itemModels as ShopItem.ProductItem).product.id
            // LoadingItem is a single object, so equality with it is the whole identity check.
            ShopItem.LoadingItem -> newItem.itemModels == ShopItem.LoadingItem
            is ShopItem.ResourceItem -> newItem.itemModels is ShopItem.ResourceItem && (newItem.itemModels as ShopItem.ResourceItem).resId == (oldItem.itemModels as ShopItem.ResourceItem).resId
            is ShopItem.StoreListItem -> newItem.itemModels is ShopItem.StoreListItem && (newItem.itemModels as ShopItem.StoreListItem).store.id == (oldItem.itemModels as ShopItem.StoreListItem).store.id
            is ShopItem.EmptyItem -> false
        }
    }

    /**
     * Once identity matches, contents count as equal only when the old and new rows are equal, so
     * field changes under the same key are reported.
     */
    override fun areContentsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData)
            : Boolean {
        // None of the ShopItem classes declares equals, so == compares instances. A new instance
        // with the same key counts as changed and is rebound, while the same instance counts as
        // unchanged even after its var fields change.
        return when (oldItem.itemModels) {
            is ShopItem.BannerItem -> newItem.itemModels == oldItem.itemModels
            is ShopItem.StoreItem -> newItem.itemModels == oldItem.itemModels
            is ShopItem.TextItem -> newItem.itemModels == oldItem.itemModels
            is ShopItem.ProductItem -> newItem.itemModels == oldItem.itemModels
            ShopItem.LoadingItem -> newItem.itemModels == ShopItem.LoadingItem
            is ShopItem.ResourceItem -> newItem.itemModels == oldItem.itemModels
            is ShopItem.StoreListItem -> newItem.itemModels == oldItem.itemModels
            is ShopItem.EmptyItem -> newItem.itemModels == oldItem.itemModels
        }
    }
}
