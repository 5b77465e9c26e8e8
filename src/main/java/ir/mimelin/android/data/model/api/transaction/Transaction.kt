package ir.mimelin.android.data.model.api.transaction

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One transaction of the user's history, as the transaction endpoints return it.
 */
data class Transaction(
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("trackingCode") var trackingCode: String? = null,
    @SerializedName("type") var type: String? = null
) : BaseResponse()
