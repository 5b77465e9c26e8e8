package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A bill the user has saved on the server (user/bills).
 */
data class SavedBill(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("billId") var billId: String? = null
) : BaseResponse()
