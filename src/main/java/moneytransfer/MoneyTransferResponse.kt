package moneytransfer

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/** PUT transaction/{secret}: the transfer done, its transaction. */
class MoneyTransferResponse(
    @SerializedName("transaction") var transaction: Transaction? = null
) : BaseResponse()
