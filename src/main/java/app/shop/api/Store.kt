package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A shop as the shop endpoints return it; placeholder and isLoading mark the rows shown while a
 * page loads.
 */
data class Store(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("bannerUrl") var bannerUrl: String? = null,
    @SerializedName("placeholder") var placeholder: Boolean = false,
    @SerializedName("isLoading") var isLoading: Boolean = false
) : BaseResponse() {
    /** The store's sub-categories (the toolbar's list on the category page). */
    @SerializedName("subCategories") var subCategories: List<SubCategory> = listOf()

    /** The store's logo (shown as the banner of its page). */
    @SerializedName("logoUrl") var logoUrl: String? = null

    /** The store's icon and its description (HTML) on the store page. */
    @SerializedName("icon") val icon: String? = null
    @SerializedName("description") var description: String? = null

    /** A placeholder row that got no store on the first page: the showcase hides it. */
    @SerializedName("goneView") var goneView: Boolean = false
}
