package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.CarTypes

/** The car types (each with its brands and their models) third-party insurance covers. */
class CarsResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("carTypes")
        val carTypes: ArrayList<CarTypes>? = null
    }
}
