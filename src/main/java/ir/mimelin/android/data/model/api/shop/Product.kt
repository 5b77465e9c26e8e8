package ir.mimelin.android.data.model.api.shop

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A product as the shop endpoints return it; isLoading marks a placeholder row.
 */
data class Product(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("basePrice") var basePrice: Long? = null,
    @SerializedName("discountedPrice") var discountedPrice: Long? = null,
    @SerializedName("discountPercentage") var discountPercentage: Int? = null,
    @SerializedName("images") var images: List<String>? = null,
    @SerializedName("isLoading") var isLoading: Boolean = false
) : BaseResponse()
