package flights

import booking.Passenger
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.helper.TripType
import java.io.Serializable

/**
 * A flight booking as the purchase sheet shows it: the flight out (and back, on a round trip) and
 * the passengers by age group.
 */
class FlightInfo(
    var tripType: TripType? = null,
    var departureFlight: FlightModel? = null,
    var returnFlight: FlightModel? = null,
    var adults: ArrayList<Passenger> = ArrayList(),
    var children: ArrayList<Passenger> = ArrayList(),
    var infants: ArrayList<Passenger> = ArrayList()
) : Serializable
