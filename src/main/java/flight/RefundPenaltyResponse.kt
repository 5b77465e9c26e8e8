package flight

import app.model.refund.RefundItem
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The answer to [RefundPenaltyRequest]: the ticket's passengers with their price and penalty, and
 * the legs of the trip.
 */
class RefundPenaltyResponse(
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    class Data(
        @SerializedName("passengers") var passengers: ArrayList<RefundItem>? = null,
        @SerializedName("legs") var legs: List<Leg>? = null
    )

    class Leg(
        @SerializedName("flight") var flight: Transaction.Flight.Named? = null,
        @SerializedName("origin") var origin: Transaction.Flight.Named? = null,
        @SerializedName("destination") var destination: Transaction.Flight.Named? = null,
        @SerializedName("date") var date: String? = null
    )
}
