/*
 * Gson-mapped reply to a car insurance finalize call, holding an optional transaction, a success
 * flag and info text, each defaulting to null.
 */
package insurance

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

data class CarInsuranceFinalizeResponse (
    @SerializedName("data") val data: Transaction? = null,

    @SerializedName("success") val success: Boolean? = null,

    @SerializedName("info") val info: String? = null

): BaseResponse() {

}
