package thirdparty

import app.insurance3.MyInsuranceItem
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** The user's insurances with their states (a marketplace order reads as an item of no vehicle type). */
class InsurancesResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: ArrayList<MyInsuranceItem>? = null
}
