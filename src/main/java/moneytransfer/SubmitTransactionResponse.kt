package moneytransfer

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import transfermodel.InitiateTransfer

/** POST transaction/{secret}: the transfer begun, as the preview shows it. */
class SubmitTransactionResponse(
    @SerializedName("data") var data: InitiateTransfer.InitiateResponse? = null
) : BaseResponse()
