package wallet

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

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

    /** What addCard sends: the card's own fields. */
    fun toRequest() = this
    fun cardNumber(): String? = cardNumber

    /** The card number with all but its last four digits hidden, e.g. "************1234". */
    fun maskedNumber(): String = cardNumber?.let { "*".repeat(maxOf(it.length - 4, 0)) + it.takeLast(4) } ?: ""

    companion object {
        /**
         * The bank that issued a sheba number (its digits after "IR"): the bank whose IBAN code is
         * the three digits after the two check digits, or null when unknown.
         */
        @JvmStatic
        fun bankNameOf(ibanDigits: String): String? =
            ibanDigits.takeIf { it.length >= 5 }?.let { d -> DebitCard.bankList().firstOrNull { it.ibanCode == d.substring(2, 5) }?.bankName }
    }
}
