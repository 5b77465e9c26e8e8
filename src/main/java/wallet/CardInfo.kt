package wallet

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A bank account or card of the user (its IBAN, number, owner and bank), as the withdrawal and
 * add-IBAN screens fill it.
 */
data class CardInfo(
    @SerializedName("iban") var iban: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("bankName") var bankName: String? = null,
    @SerializedName("cardNumber") var cardNumber: String? = null
) : BaseResponse() {
    val ownerName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
