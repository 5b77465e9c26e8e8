/*
 * Gson model of a category page's reply; data stays null when the body carries no data object.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * GET shop/category/{categoryId}: the category's sub-categories and its stores.
 */
data class ShopCategoryResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * Both lists default to empty, so a reply missing either key gives an empty list rather than
     * null.
     */
    data class Data(
        @SerializedName("subCategories") var subCategories: List<SubCategory> = listOf(),
        @SerializedName("stores") var stores: List<Store> = listOf()
    ) : BaseResponse()
}
