/*
 * Sealed set of shop row kinds. Each passes a different constant type from 0 to 7 and carries the
 * data its row needs. LoadingItem is a single object, so all loading rows share one instance,
 * while every other kind is created per row. TextItem defaults to a fixed label.
 */
package app.shop.adapter

import androidx.annotation.DrawableRes
import app.shop.api.Store
import ir.mimelin.android.data.model.api.shop.Product

sealed class ShopItem(val type: Int) {
    class BannerItem(var url: String) :
        ShopItem(0) {
        companion object
    }

    class StoreItem(var store: Store) :
        ShopItem(1) {
        companion object
    }

    class ResourceItem(@DrawableRes val resId: Int) :
        ShopItem(2) {
        companion object
    }

    class StoreListItem(val store: Store) :
        ShopItem(3) {
        companion object
    }

    class TextItem(val text: String = "محصولات") :
        ShopItem(4) {
        companion object
    }

    class ProductItem(val product: Product) :
        ShopItem(5) {
        companion object
    }

    object LoadingItem :
        ShopItem(6)

    class EmptyItem(@DrawableRes val logoRes: Int) :
        ShopItem(7) {
        companion object
    }
}
