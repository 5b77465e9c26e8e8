package thirdparty

import app.insurance3.MyInsuranceItem
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's vehicle insurances with their states. */
class InsurancesResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("insurances")
        val insurances: ArrayList<MyInsuranceItem>? = null
    }
}
