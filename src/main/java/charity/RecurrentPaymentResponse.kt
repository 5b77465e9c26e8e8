package charity

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** The answer to a recurrent donation created, edited or cancelled: [info] is the message shown. */
class RecurrentPaymentResponse : BaseResponse() {
    @SerializedName("success") var success: Boolean = false
    @SerializedName("info") var info: String? = null
}
