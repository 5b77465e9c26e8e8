package flight

import com.google.gson.annotations.SerializedName

/**
 * The refund itself (ticket/flight/refund): which passengers of the ticket, why, and how the money
 * goes back (payWay "Credit" or "BankPayment").
 */
data class RefundRequest(
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("tripType") var tripType: String? = null,
    @SerializedName("refundType") var refundType: String? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("payWay") var payWay: String? = null,
    @SerializedName("personId") var personId: ArrayList<String>? = null
)
