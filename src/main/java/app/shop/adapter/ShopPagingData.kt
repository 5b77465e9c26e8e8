/*
 * Mutable holder wrapping one ShopItem in itemModels.
 */
package app.shop.adapter

data class ShopPagingData(
        var itemModels: ShopItem
)
