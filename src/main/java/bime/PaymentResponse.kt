package bime

import app.network.BaseResponse
import app.withdrawal.PaymentUrlResponse
import com.google.gson.annotations.SerializedName

/**
 * The invoice of a car insurance order (products/bime/car/invoice/{identifier}): the payment it
 * leads to.
 */
data class PaymentResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: PaymentUrlResponse? = null
) : BaseResponse()
