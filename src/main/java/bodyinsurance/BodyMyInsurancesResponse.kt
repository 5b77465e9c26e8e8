/*
 * Holds a body-insurance receipt answer: the success flag and the receipt info under data.
 */
package bodyinsurance

import app.insurance3.ReceiptInfo
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** A car-body insurance's receipt (products/insurance/body/myInsurances/{receiptId}). */
class BodyMyInsurancesResponse : BaseResponse() {
    /**
     * Read-only, so only Gson's reflection fills them.
     */
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: ReceiptInfo? = null
}
