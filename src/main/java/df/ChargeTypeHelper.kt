package df

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The parts of a flight reservation (ReserveFlightResponse) that the passengers' screen reads. */
class ChargeTypeHelper {

    /** The charge out and back (toman) and, per age group, the details a passenger must give. */
    class ChargeType(
        @SerializedName("departureCharge") var departureCharge: Long? = null,
        @SerializedName("returnCharge") var returnCharge: Long? = null,
        @SerializedName("items") var items: ArrayList<ChargeTypeItem> = ArrayList()
    ) : Serializable

    data class ChargeTypeItem(
        @SerializedName("passengerType") var passengerType: String = "",
        @SerializedName("passportNumberRequired") var passportNumberRequired: Boolean = false,
        @SerializedName("dateOfBirthRequired") var dateOfBirthRequired: Boolean = false,
        @SerializedName("passportExpireDateRequired") var passportExpireDateRequired: Boolean = false,
        @SerializedName("passNationalCodeRequired") var passNationalCodeRequired: Boolean = false
    ) : Serializable
}
