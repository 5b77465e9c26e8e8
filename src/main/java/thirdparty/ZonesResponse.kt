package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.InsuranceZone

/** The provinces (with their cities) the policy is delivered to. */
class ZonesResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("zones")
        val zones: ArrayList<InsuranceZone>? = null
    }
}
