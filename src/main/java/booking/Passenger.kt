package booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A passenger of a flight booking. [type] is the age group's code (PassengerType.value: ADT, CHD,
 * INF).
 */
class Passenger(
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("name") var name: String = "",
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("nationalId") var nationalId: String? = null,
    @SerializedName("gender") var gender: String? = null
) : Serializable
