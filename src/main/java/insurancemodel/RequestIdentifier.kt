package insurancemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Dana registration (products/insurance/dana/mehreDana): its identifier, the insurance's type and
 * status, the insured person, the travel a travel insurance covers, and when it was made (millis).
 */
class RequestIdentifier(
    @SerializedName("id") val id: String = "",
    @SerializedName("identifier") val identifier: String = "",
    @SerializedName("insurance") val insurance: Insurance? = null,
    @SerializedName("person") val person: Person? = null,
    @SerializedName("travel") val travel: Travel? = null,
    @SerializedName("createdAt") val createdAt: String = ""
) : Serializable {

    class Insurance(val type: String? = null, val status: String? = null) : Serializable

    class Person(val firstName: String? = null, val lastName: String? = null, val fatherName: String? = null,
                 val nationalCode: String? = null) : Serializable

    class Travel(val seat: String? = null, val departureDate: String? = null, val destination: String? = null,
                 val flightNumber: String? = null) : Serializable
}
