package userdata

import user.InputEvent
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The signed-in user's account, as user/info returns it and as preferences keep it.
 */
data class Account(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("credit") var credit: Credit = Credit(),
    @SerializedName("wallet") var wallet: Wallet? = null,
    @SerializedName("phoneNumbers") var phoneNumbers: ArrayList<InputEvent>? = null,
    @SerializedName("verificationStatus") var verificationStatus: Int? = null,
    @SerializedName("identifierCode") var identifierCode: String? = null,
    @SerializedName("hasPassword") var hasPassword: Boolean = false,
    @SerializedName("badge") var badge: Badge? = null,
    @SerializedName("summary") var summary: Summary? = null
) : BaseResponse() {

    /** The saved numbers (phoneNumbers) under the favourite numbers screens' names. */
    val favoriteNumbers: ArrayList<InputEvent>? get() = phoneNumbers

    fun setFavoriteNumbers(numbers: ArrayList<InputEvent>?) {
        phoneNumbers = numbers
    }

    /** Puts an edited number in place of the saved one with its id. */
    fun setFavoriteNumber(number: InputEvent?) {
        val index = phoneNumbers?.indexOfFirst { it.id == number?.id } ?: -1
        if (number != null && index >= 0) phoneNumbers?.set(index, number)
    }
    @SerializedName("firstName") var firstName: String? = null
    @SerializedName("lastName") var lastName: String? = null

    /** The identity verification state, as the credit tab reads it. */
    val authenticationState: Int? get() = verificationStatus

    /** The user's bank accounts (IBANs) that a withdrawal can go to. */
    @SerializedName("cards") var cards: ArrayList<wallet.CardInfo>? = null

    /** The income the user has earned in all, and how much of it was withdrawn (rial). */
    data class Summary(
        @SerializedName("total") var total: Int? = null,
        @SerializedName("withdrawal") var withdrawal: Int? = null
    ) : BaseResponse()

    /** The count of unread messages. */
    data class Badge(
        @SerializedName("count") var count: Int = 0
    ) : BaseResponse()

    data class Credit(
        @SerializedName("toman") var toman: Long = 0,
        @SerializedName("blockedRial") var blockedRial: Long = 0
    ) : BaseResponse() {
        /** The credit in toman, as the credit tab shows it. */
        fun amount(): Long = toman
    }

    data class Wallet(
        @SerializedName("balance") var balance: Long = 0,
        @SerializedName("credit") var credit: Long? = null
    ) : BaseResponse()
}
