package mpl

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R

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

    companion object {
        /**
         * The message for the error type the gateway's activation screen hands back (0: none). No
         * file names the gateway's error types, so every other type shows the default error.
         */
        @JvmStatic
        fun getMellatActivateError(errorType: Int): Int = if (errorType == 0) 0 else R.string.api_default_error
    }

    data class PaymentData(
        @SerializedName("authority") var authority: String? = null
    ) : BaseResponse()
}
