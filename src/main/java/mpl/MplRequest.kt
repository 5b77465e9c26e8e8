package mpl

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The Parsian (MPL) gateway session that mpl/parsian/init opens for a transaction: its token, and
 * the authority the gateway hands back to validate the payment with.
 */
data class MplRequest(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("paymentData") var paymentData: PaymentData? = null
) : BaseResponse() {

    data class Data(
        @SerializedName("token") var token: String? = null,
        @SerializedName("type") var type: String? = null
    ) : BaseResponse()

    data class PaymentData(
        @SerializedName("authority") var authority: String? = null
    ) : BaseResponse()
}
