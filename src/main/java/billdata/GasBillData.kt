package billdata

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One gas bill found by an inquiry: the ids to pay it with, its amount and due date.
 */
data class GasBillData(
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("billNumber") var billNumber: String = "",
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("amount") var amount: Long = 0,
    @SerializedName("dueDate") var dueDate: String? = null
) : BaseResponse()
