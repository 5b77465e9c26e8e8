/*
 * Gson-mapped server reply that adds a success flag, an info string and a nested data object to
 * BaseResponse; the private setters keep outside code from assigning them, while Gson fills the
 * fields by reflection.
 */
package app.insurance.model

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InsuranceResponse : BaseResponse() {
    @SerializedName("success")
    var isSuccess = false
        private set

    @SerializedName("data")
    private var data: ResponseData? = null

    @SerializedName("info")
    var info: String? = ""
        private set

    class ResponseData : Serializable {
        @SerializedName("uploaded")
        private var uploaded: Boolean = false

    }
}
