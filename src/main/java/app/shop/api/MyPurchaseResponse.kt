package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The JSON key success maps to isSuccess, which is false when absent.
 */
data class MyPurchaseResponse(
        @SerializedName("success") var isSuccess: Boolean = false,
        @SerializedName("data") var data: List<Transaction> = listOf()
) : BaseResponse() {
    /** The purchases (data), under the name the presenter reads. */
    val transactions: List<Transaction> get() = data
}
