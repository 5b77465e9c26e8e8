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

    fun iban(): String? = iban

    /** The IBAN without its "IR" prefix, as the sheba field holds it. */
    val ibanNumber: String? get() = iban?.removePrefix("IR")
    fun bankName(): String? = bankName
    fun cardNumber(): String? = cardNumber

    /** The card number with all but its last four digits hidden, e.g. "************1234". */
    fun maskedNumber(): String = cardNumber?.let { "*".repeat(maxOf(it.length - 4, 0)) + it.takeLast(4) } ?: ""

    companion object {
        /**
         * The bank that issued a sheba number (its digits after "IR"), or null when unknown. No file
         * of the project maps IBAN bank codes to banks (DebitCard.bankList is empty too), so none is known.
         */
        @JvmStatic
        fun bankNameOf(ibanDigits: String): String? = null
    }
}
