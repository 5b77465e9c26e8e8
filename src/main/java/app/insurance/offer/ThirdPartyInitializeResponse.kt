/*
 * Wraps the transaction returned when a third-party offer is initialized, along with the value
 * read from the "success" key.
 */
package app.insurance.offer

import com.google.gson.annotations.SerializedName
import app.network.BaseResponse
import ir.mimelin.android.data.model.api.transaction.Transaction

data class ThirdPartyInitializeResponse(
    @SerializedName("data")
    private val data: Transaction? = null,
    @SerializedName("success")
    private val isSuccess: Boolean? = null
) : BaseResponse() {
    /**
     * Returns null when the response had no data key.
     */
    fun getData(): Transaction? = data
}
