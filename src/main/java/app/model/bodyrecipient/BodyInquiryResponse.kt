/*
 * Gson fills success and data. covers is the list of quotes, and it stays null when the response
 * has no data.
 */
package app.model.bodyrecipient

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The quotes of products/insurance/body/inquiry (BodyInsurancePresenter reads it as BodyInsuranceResponse). */
class BodyInquiryResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    /**
     * Serializable, like each BodyInsuranceInvoice in the list.
     */
    class Data : Serializable {
        @SerializedName("covers")
        val covers: ArrayList<BodyInsuranceInvoice>? = null
    }
}
