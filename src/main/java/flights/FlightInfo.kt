package flights

import booking.Passenger
import date.ExpiryDate
import flight.Carrier
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.helper.PassengerType
import ir.mimelin.android.helper.TripType
import java.io.Serializable
import java.util.Locale

/**
 * One flight booking as the flight screens fill it in turn: the search (trip type, route, days,
 * passengers by age group), the flights picked out and back, the reservation's charges, and the
 * passengers' details. The screens hand the one instance on to each other.
 */
class FlightInfo(
    var tripType: TripType = TripType.ONE_WAY,
    var departureFlight: FlightModel? = null,
    var returnFlight: FlightModel? = null,
    var adults: ArrayList<Passenger> = ArrayList(),
    var children: ArrayList<Passenger> = ArrayList(),
    var infants: ArrayList<Passenger> = ArrayList()
) : Serializable {
    var origin: Carrier? = null
    var destination: Carrier? = null
    var departureDate: TravelDate? = null
    var returnDate: TravelDate? = null

    /** What the reservation charges for the flight out and back (toman), till another flight is picked. */
    var departureCharge: Long? = null
    var returnCharge: Long? = null

    val startDate: TravelDate? get() = departureDate
    val endDate: TravelDate? get() = returnDate
    val outboundFlight: FlightModel? get() = departureFlight
    val flightId: String? get() = departureFlight?.id
    val returnFlightId: String? get() = returnFlight?.id
    val passengerCount: Int get() = adults.size + children.size + infants.size

    val adultPrice: Long get() = adults.size * (departureFlight?.price?.adult ?: 0)
    val childPrice: Long get() = children.size * (departureFlight?.price?.child ?: 0)
    val infantPrice: Long get() = infants.size * (departureFlight?.price?.infant ?: 0)
    val returnAdultPrice: Long get() = adults.size * (returnFlight?.price?.adult ?: 0)
    val returnChildPrice: Long get() = children.size * (returnFlight?.price?.child ?: 0)
    val returnInfantPrice: Long get() = infants.size * (returnFlight?.price?.infant ?: 0)

    /** The reservation's charges once reserved, else the fares of the flights picked. */
    val totalPrice: Long
        get() = if (departureCharge != null) (departureCharge ?: 0) + (returnCharge ?: 0)
        else adultPrice + childPrice + infantPrice +
            if (tripType == TripType.ROUND_TRIP) returnAdultPrice + returnChildPrice + returnInfantPrice else 0

    fun selectDeparture(flight: FlightModel) {
        departureFlight = flight
        departureCharge = null
        returnCharge = null
    }

    fun selectReturn(flight: FlightModel) {
        returnFlight = flight
        departureCharge = null
        returnCharge = null
    }

    fun selectDepartureDay(day: TravelDate) {
        departureDate = day
    }

    fun selectReturnDay(day: TravelDate) {
        returnDate = day
    }

    private fun passengersOf(type: String): ArrayList<Passenger> = when (type) {
        PassengerType.CHILD.value -> children
        PassengerType.INFANT.value -> infants
        else -> adults
    }

    fun findPassenger(type: String, position: Int): Passenger = passengersOf(type)[position]

    fun updatePassenger(type: String, position: Int, passenger: Passenger) {
        passengersOf(type)[position] = passenger
    }

    /** A day of the trip in the Persian calendar; [value] is the form the search sends (1403-01-05). */
    class TravelDate : ExpiryDate(), Serializable {
        var selected = false

        val value: String
            get() = String.format(Locale.US, "%d-%02d-%02d", year, month, day)
    }
}
