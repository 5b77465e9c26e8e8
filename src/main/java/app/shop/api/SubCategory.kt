package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A sub-category of a shop category.
 */
data class SubCategory(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null
) : BaseResponse()
