package app.model.bodyrecipient

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The order of products/insurance/body/order: its receipt id (InsurancePresenter reads it as BodyInsuranceResponse). */
class BodyOrderResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("id")
        val id: Int? = null
    }
}
