package flight

import com.google.gson.annotations.SerializedName

/**
 * Asks (ticket/flight/refundPenaltyAmount) what each passenger of a ticket gets back if it is
 * refunded for [reason]; the refund screens build it from their navigation arguments.
 */
data class RefundPenaltyRequest(
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("tripType") var tripType: String? = null,
    @SerializedName("reason") var reason: String? = null
)
