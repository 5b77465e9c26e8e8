/*
 * Request body for reserving a product, which toFieldMap flattens into string key-value pairs,
 * with its list fields nested as JSON text.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

data class ProductReserveRequest(
    @SerializedName("number") var number: Int = 1,
    @SerializedName("productId") var productId: String = "",
    @SerializedName("coupon") var coupon: String? = null,
    @SerializedName("requiredFields") var requiredFields: List<Product.RequiredField> = listOf(),
    @SerializedName("colors") var colors: List<ProductColor>? = null,
    @SerializedName("isCourier") var isCourier: Boolean = false
) : BaseResponse() {
    /**
     * Builds a new HashMap on each call, and scalars take their toString form: number 2 gives "2"
     * and isCourier gives "false".
     */
    fun toFieldMap(): MutableMap<String, String> {
        return HashMap<String, String>().apply {

            put("number", number.toString())
            put("productId", productId)

            // coupon and colors are left out when null, but requiredFields is always present, as
            // "[]" when empty.
            coupon?.let { put("coupon", it) }

            val re = Gson().toJson(requiredFields)
            put("requiredFields", re)

            put("isCourier", isCourier.toString())

            colors?.let {
                put("colors", Gson().toJson(it))
            }
        }
    }
}
