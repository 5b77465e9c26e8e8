package ir.mimelin.android.data.database.repository.debitcard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A bank card kept on the device, one row of the DebitCard table (see DebitCardDaoImpl).
 */
@Entity(tableName = "DebitCard")
class DebitCard(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String? = null,
    @ColumnInfo(name = "card_number")
    var cardNumber: String? = null,
    @ColumnInfo(name = "bank_name")
    var bankName: String? = null,
    @ColumnInfo(name = "owner_name")
    var ownerName: String? = null,
    @ColumnInfo(name = "cvv2")
    var cvv2: String? = null,
    @ColumnInfo(name = "exp_month")
    var expMonth: String? = null,
    @ColumnInfo(name = "exp_year")
    var expYear: String? = null,
    @ColumnInfo(name = "owns_the_card")
    var isOwnsTheCard: Boolean = false,
    @ColumnInfo(name = "iban")
    var iban: String? = null,
    @ColumnInfo(name = "nick_name")
    var nickName: String? = null,
    @ColumnInfo(name = "favorite")
    var isFavorite: Boolean = false,
    @ColumnInfo(name = "uploaded")
    var isUploaded: Boolean = false
) : Serializable {

    /** A bank that issues cards: the card-number prefixes (bins) it owns, its names, logo and colour. */
    class Bank(
        val bankName: String,
        val persianName: String,
        val bins: List<String>?,
        val logo: Int,
        val bankColor: Int
    )

    companion object {
        /** The banks the app knows. No file of the project lists them (names, prefixes, logos), so it is empty. */
        @JvmStatic
        fun bankList(): List<Bank> = emptyList()

        /** The banks the app knows (as [bankList]). */
        @JvmStatic
        val all: List<Bank> get() = bankList()

        /** The logo of the bank that owns a card number's first six digits, or null when none is known. */
        @JvmStatic
        fun getBankLogo(cardNumber: String?): Int? {
            if (cardNumber == null || cardNumber.length < 6) return null
            val prefix = cardNumber.substring(0, 6)
            return bankList().firstOrNull { it.bins?.contains(prefix) == true }?.logo
        }
    }
}
