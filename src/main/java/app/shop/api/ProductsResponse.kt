package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

/**
 * A missing data key yields an empty list, not null.
 */
data class ProductsResponse(
    @SerializedName("data") var data: List<Product> = listOf(),
    @SerializedName("success") var success: Boolean? = null
): BaseResponse() {
    /** The products (data), under the name the presenters read. */
    val products: List<Product> get() = data
}
