package flight

import app.withdrawal.ActionData
import booking.Passenger
import com.google.gson.annotations.SerializedName

/**
 * A flight booking to pay for (ticket/flight/book): the flight out, the one back on a round trip,
 * and the passengers; the purchase screens keep it as their request.
 */
class FlightRequest(
    @SerializedName("flightId") var flightId: String? = null,
    @SerializedName("returnFlightId") var returnFlightId: String? = null,
    @SerializedName("passengers") var passengers: ArrayList<Passenger> = ArrayList()
) : ActionData()
