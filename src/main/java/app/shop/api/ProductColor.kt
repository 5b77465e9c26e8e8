package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A colour a product comes in; the chosen ones go with the order (ProductReserveRequest.colors).
 */
data class ProductColor(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("colorCode") var colorCode: String? = null
) : BaseResponse()
