package ir.mimelin.android.data.model.api.shop

import app.network.BaseResponse
import app.shop.api.ProductColor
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
) : BaseResponse() {
    /** Whether the product can be sent by courier (Tehran) rather than by post. */
    @SerializedName("isCourier") var isCourier: Boolean = false

    /** The fields the order form asks for. */
    @SerializedName("requiredFields") var requiredFields: List<RequiredField> = listOf()

    /** What the user picked on the product page: colours and quantity. */
    var userSelectedColors: List<ProductColor>? = null
    var userSelectedNumber: Int = 1

    /** One field of the order form; it is sent back filled in with the order. */
    data class RequiredField(
        @SerializedName("type") var type: String? = null,
        @SerializedName("title") var title: String? = null
    ) : BaseResponse()
}
