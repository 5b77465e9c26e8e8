/*
 * Gson maps the reply's success flag and its data.discounts list; a field the JSON lacks keeps its
 * default, false for isSuccess and null for data.
 */
package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.ThirdPartyDiscount

/** A discount table (years without a claim). */
class DiscountsResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("discounts")
        val discounts: ArrayList<ThirdPartyDiscount>? = null
    }
}
