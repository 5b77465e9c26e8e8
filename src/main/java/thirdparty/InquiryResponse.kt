/*
 * Gson reads the success flag into a private field exposed through isSuccess, and the offers from
 * data.items; a field absent from the JSON keeps its default, false or null.
 */
package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.ThirdpartyInsuranceInvoice

/** The insurers' offers (prices) for the car and its history. */
class InquiryResponse : BaseResponse() {
    @SerializedName("success")
    private val success: Boolean = false

    fun isSuccess(): Boolean = success

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: ArrayList<ThirdpartyInsuranceInvoice>? = null
    }
}
