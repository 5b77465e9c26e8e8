package ir.mimelin.android.data.model.api.flight

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import java.io.Serializable

/**
 * One flight of a booking: the airline, where from and to (city and airport), its class and
 * terminal, the times, and the fare per passenger age group.
 */
class FlightModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("origin") var origin: Place? = null,
    @SerializedName("destination") var destination: Place? = null,
    @SerializedName("flightInfo") var flightInfo: Airline? = null,
    @SerializedName("flightClass") var flightClass: FlightClass? = null,
    @SerializedName("terminal") var terminal: Terminal? = null,
    @SerializedName("departureTime") var departureTime: String? = null,
    @SerializedName("arrivalTime") var arrivalTime: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("price") var price: Price? = null
) : Serializable {

    /** An airport: [name], and the [city] line it is shown with. */
    class Place(
        @SerializedName("name") var name: String? = null,
        @SerializedName("city") var city: String? = null
    ) : Serializable

    class Airline(
        @SerializedName("name") var name: String? = null,
        @SerializedName("imageUrl") var imageUrl: String? = null
    ) : Serializable

    /** The flight's class: [code] is its sale type (charter or scheduled), [name] the cabin. */
    class FlightClass(
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null
    ) : Serializable

    class Terminal(@SerializedName("name") var name: String? = null) : Serializable

    /** The fare of one adult, child and infant (rials). */
    class Price(
        @SerializedName("adult") var adult: Long? = null,
        @SerializedName("child") var child: Long? = null,
        @SerializedName("infant") var infant: Long? = null
    ) : Serializable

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
