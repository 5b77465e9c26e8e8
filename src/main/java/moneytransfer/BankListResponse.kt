package moneytransfer

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import transfermodel.AvailableBanks

/** services/availableBanks: the banks whose cards the card-to-card transfer takes. */
class BankListResponse(
    @SerializedName("data") var data: List<AvailableBanks.Bank>? = null
) : BaseResponse()
