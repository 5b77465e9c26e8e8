package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A colour a product comes in (its name and code; the chosen ones go with the order,
 * ProductReserveRequest.colors), or one of its specifications (a title and its value).
 */
data class ProductColor(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("colorCode") var colorCode: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("value") var value: String? = null
) : BaseResponse()
