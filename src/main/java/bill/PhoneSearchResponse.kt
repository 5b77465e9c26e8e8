package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The phone bills found for a number: by operator (data.bills) or for a landline (data.items).
 */
data class PhoneSearchResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    data class Data(
        @SerializedName("bills") var bills: ArrayList<Bill>? = null,
        @SerializedName("items") var items: ArrayList<Bill>? = null
    ) : BaseResponse()
}
