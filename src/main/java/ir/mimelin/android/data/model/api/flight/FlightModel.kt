package ir.mimelin.android.data.model.api.flight

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import java.io.Serializable

/**
 * One flight of a booking: the airline, where from and to (city and airport), its class and
 * terminal, the times, and the fare per passenger age group. The result screen also reads some of
 * them under a second name (airlineInfo, departure, arrival, prices, time) and marks which leg of
 * the trip it was found for.
 */
class FlightModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("origin") var origin: Place? = null,
    @SerializedName("destination") var destination: Place? = null,
    @SerializedName("flightInfo") var flightInfo: AirlineInfo? = null,
    @SerializedName("flightClass") var flightClass: FlightClass? = null,
    @SerializedName("terminal") var terminal: Terminal? = null,
    @SerializedName("departureTime") var departureTime: String? = null,
    @SerializedName("arrivalTime") var arrivalTime: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("price") var price: Price? = null,
    @SerializedName("flightNumber") var flightNumber: String? = null
) : Serializable {
    val airlineInfo: AirlineInfo? get() = flightInfo
    val departure: Place? get() = origin
    val arrival: Place? get() = destination
    val prices: Price? get() = price
    val time: String? get() = departureTime

    private var departureLeg = false
    private var returnLeg = false
    val isDeparture: Boolean get() = departureLeg
    val isReturn: Boolean get() = returnLeg

    fun setDeparture(departure: Boolean) {
        departureLeg = departure
    }

    fun setReturn(isReturn: Boolean) {
        returnLeg = isReturn
    }

    /** [time] is the filter sheet's part of the day (morning, afternoon, evening); empty takes all. */
    fun matchesTime(time: String): Boolean {
        val hour = departureTime?.substringBefore(':')?.toIntOrNull() ?: return time.isEmpty()
        return when (time) {
            TIME_MORNING -> hour < 12
            TIME_AFTERNOON -> hour in 12..17
            TIME_EVENING -> hour >= 18
            else -> true
        }
    }

    fun matchesSeatClass(seatClass: String) = seatClass.isEmpty() || seatClass.equals(flightClass?.name, true)

    fun matchesType(type: String) = type.isEmpty() || type.equals(flightClass?.code, true)

    /** With no airline ticked every flight matches; else only the ticked airlines' (by name). */
    fun matchesAirlines(selected: HashMap<String, Boolean>) =
        selected.none { it.value } || selected[flightInfo?.name] == true

    /** An airport: [name], and the [city] line it is shown with. */
    class Place(
        @SerializedName("name") var name: String? = null,
        @SerializedName("city") var city: String? = null
    ) : Serializable {
        val region: String? get() = city
    }

    data class AirlineInfo(
        @SerializedName("name") var name: String? = null,
        @SerializedName("imageUrl") var imageUrl: String? = null
    ) : Serializable

    /** The flight's class: [code] is its sale type (charter or scheduled), [name] the cabin. */
    class FlightClass(
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null
    ) : Serializable

    class Terminal(@SerializedName("name") var name: String? = null) : Serializable

    /** The fare of one adult, child and infant (toman). */
    class Price(
        @SerializedName("adult") var adult: Long? = null,
        @SerializedName("child") var child: Long? = null,
        @SerializedName("infant") var infant: Long? = null
    ) : Serializable

    companion object {
        const val TIME_MORNING = "morning"
        const val TIME_AFTERNOON = "afternoon"
        const val TIME_EVENING = "evening"
    }

    /** How a flight is sold; an unknown code reads as a scheduled flight. */
    enum class FlightType(val value: String, @StringRes val titleRes: Int) {
        CHARTER("charter", R.string.flight_type_charter),
        SYSTEM("system", R.string.flight_type_system);

        companion object {
            @StringRes
            fun resIdFor(code: String): Int =
                (values().firstOrNull { it.value.equals(code, ignoreCase = true) } ?: SYSTEM).titleRes
        }
    }

    /** The cabin a class name stands for; an unknown name reads as economy. */
    enum class AirlineCode(val value: String, @StringRes val titleRes: Int) {
        ECONOMY("economy", R.string.flight_class_economy),
        BUSINESS("business", R.string.flight_class_business),
        FIRST("first", R.string.flight_class_first);

        companion object {
            @StringRes
            fun resIdFor(name: String): Int =
                (values().firstOrNull { it.value.equals(name, ignoreCase = true) } ?: ECONOMY).titleRes
        }
    }
}
