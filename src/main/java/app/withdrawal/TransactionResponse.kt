package app.withdrawal

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import java.util.ArrayList

/**
 * One or more transactions, as transaction/{identifier}, pay/credit and the gateway validation
 * return them.
 */
data class TransactionResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("info") var info: String? = null,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {
    /** The support profile's names (transaction.TransactionPresenter): success and the transactions. */
    val success: Boolean get() = isSuccess

    data class Data(
        @SerializedName("items") var items: ArrayList<Transaction>? = null
    ) : BaseResponse() {
        val transactions: ArrayList<Transaction>? get() = items
    }
}
