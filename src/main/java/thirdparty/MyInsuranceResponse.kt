/*
 * Gson maps success and data, where data is the receipt itself rather than a wrapper; absent
 * fields stay false and null.
 */
package thirdparty

import app.insurance3.ReceiptInfo
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** A third-party insurance's receipt (products/insurance/thirdparty/myInsurances/{receiptId}). */
class MyInsuranceResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: ReceiptInfo? = null
}
