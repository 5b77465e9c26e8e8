package booking

import com.google.gson.annotations.SerializedName
import df.ChargeTypeHelper
import java.io.Serializable

/**
 * A passenger of a flight booking, or one the user booked before (airline/previousPassengers).
 * [type] is the age group's code (PassengerType.value: ADT, CHD, INF). The screens also read some
 * fields under a second name (name, nationalId, birthDate, passportExpDate).
 */
class Passenger(
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("nationality") var nationality: String? = null,
    @SerializedName("nationalCode") var nationalCode: String? = null,
    @SerializedName("passportNumber") var passportNumber: String? = null,
    @SerializedName("dateOfBirth") var dateOfBirth: String? = null,
    @SerializedName("passportExpireDate") var passportExpireDate: String? = null,
    @SerializedName("passNationalCode") var passNationalCode: String? = null,
    @SerializedName("birthCertificateNumber") var birthCertificateNumber: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("mobile") var mobile: String? = null
) : Serializable {
    val name: String get() = firstName ?: ""
    val nationalId: String? get() = nationalCode

    var birthDate: String?
        get() = dateOfBirth
        set(value) { dateOfBirth = value }

    var passportExpDate: String?
        get() = passportExpireDate
        set(value) { passportExpireDate = value }

    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** The line under the name in the previous passengers' list. */
    val description: String? get() = nationalCode ?: passportNumber

    /** Whether every field the booking asks for this age group ([inputs]) is filled. */
    fun isComplete(inputs: ChargeTypeHelper.ChargeTypeItem): Boolean =
        listOf(firstName, lastName, gender, nationalCode).none { it.isNullOrBlank() } &&
            (!inputs.dateOfBirthRequired || !dateOfBirth.isNullOrBlank()) &&
            (!inputs.passportNumberRequired || !passportNumber.isNullOrBlank()) &&
            (!inputs.passportExpireDateRequired || !passportExpireDate.isNullOrBlank())
}
