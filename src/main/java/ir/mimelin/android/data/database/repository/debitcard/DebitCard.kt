package ir.mimelin.android.data.database.repository.debitcard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ir.mimelin.android.R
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

    /** A bare card of the number typed (the transfer form's fields): its other values empty. */
    constructor(bankName: String?, persianName: String?, cardNumber: String?, ownerName: String?, iban: String?,
                ownsTheCard: Boolean) : this(null, cardNumber, bankName, ownerName, null, null, null, ownsTheCard, iban) {
        this.persianName = persianName
    }

    /** The bank's Persian name, as the lists show it (not stored). */
    @Ignore
    var persianName: String? = null
        get() = field ?: findCardByNumberOrNull(cardNumber)?.persianName

    /** The saved-cards list's row kind: 10 a card, 12 the "add a card" row (not stored). */
    @Ignore
    var itemType: Int = 10

    /** [isOwnsTheCard] by the name the add-card screen sets and reads. */
    var ownsTheCard: Boolean?
        get() = isOwnsTheCard
        set(value) { isOwnsTheCard = value == true }

    /** The expiry as a card shows it, "MM/YY" ("" when not known). */
    val expDate: String
        get() = if (expMonth.isNullOrEmpty() || expYear.isNullOrEmpty()) "" else "$expMonth/$expYear"

    /** The card's details as text to share: number, owner, bank and IBAN. */
    val shareText: String?
        get() = cardNumber?.let { number ->
            listOfNotNull(number, ownerName, persianName ?: bankName, iban?.takeIf { it.isNotEmpty() }?.let { "IR$it" })
                .joinToString("\n")
        }

    /** A bank that issues cards: the card-number prefixes (bins) it owns, its names, logo and colour. */
    class Bank(
        val bankName: String,
        val persianName: String,
        val bins: List<String>?,
        val logo: Int,
        val bankColor: Int,
        /** Its code in an IBAN (the three digits after the check digits). */
        val ibanCode: String = ""
    )

    companion object {
        private val banks = listOf(
            Bank("melli", "ملی", listOf("603799", "170019"), R.drawable.ic_banklogo_melli, R.color.blue_dark, "017"),
            Bank("mellat", "ملت", listOf("610433", "991975"), R.drawable.ic_banklogo_mellat, R.color.red, "012"),
            Bank("saderat", "صادرات", listOf("603769"), R.drawable.ic_banklogo_saderat, R.color.blue, "019"),
            Bank("tejarat", "تجارت", listOf("627353", "585983"), R.drawable.ic_banklogo_tejarat, R.color.blue_dark, "018"),
            Bank("sepah", "سپه", listOf("589210"), R.drawable.ic_banklogo_sepah, R.color.blue, "015"),
            Bank("keshavarzi", "کشاورزی", listOf("603770", "639217"), R.drawable.ic_banklogo_keshavarzi, R.color.bill_green_dark, "016"),
            Bank("maskan", "مسکن", listOf("628023"), R.drawable.ic_banklogo_maskan, R.color.anzac, "014"),
            Bank("refah", "رفاه", listOf("589463"), R.drawable.ic_banklogo_refah, R.color.blue, "013"),
            Bank("parsian", "پارسیان", listOf("622106", "639194", "627884"), R.drawable.ic_banklogo_parsian, R.color.red, "054"),
            Bank("pasargad", "پاسارگاد", listOf("502229", "639347"), R.drawable.ic_banklogo_pasargad, R.color.anzac, "057"),
            Bank("saman", "سامان", listOf("621986"), R.drawable.ic_banklogo_saman, R.color.blue, "056"),
            Bank("eghtesadnovin", "اقتصاد نوین", listOf("627412"), R.drawable.ic_banklogo_eghtesadnovin, R.color.blue_dark, "055"),
            Bank("ayandeh", "آینده", listOf("636214"), R.drawable.ic_banklogo_ayandeh, R.color.anzac, "062"),
            Bank("shahr", "شهر", listOf("502806", "504706"), R.drawable.ic_banklogo_shahr, R.color.red, "061"),
            Bank("dey", "دی", listOf("502938"), R.drawable.ic_banklogo_dey, R.color.bill_green_dark, "066"),
            Bank("postbank", "پست بانک", listOf("627760"), R.drawable.ic_banklogo_postbankiran, R.color.bill_green_dark, "021"),
            Bank("toseesaderat", "توسعه صادرات", listOf("627648", "207177"), R.drawable.ic_banklogo_toseesaderat, R.color.bill_green_dark, "020"),
            Bank("karafarin", "کارآفرین", listOf("627488", "502910"), R.drawable.ic_banklogo_karafarin, R.color.bill_green_dark, "053"),
            Bank("sina", "سینا", listOf("639346"), R.drawable.ic_banklogo_sina, R.color.blue, "059"),
            Bank("sarmaye", "سرمایه", listOf("639607"), R.drawable.ic_banklogo_sarmaye, R.color.blue_dark, "058"),
            Bank("resalat", "رسالت", listOf("504172"), R.drawable.ic_banklogo_resalat, R.color.blue, "070"),
            Bank("ansar", "انصار", listOf("627381"), R.drawable.ic_banklogo_ansar, R.color.bill_green_dark, "063"),
        )

        /** The banks the app knows: their card-number prefixes, IBAN codes, logos and colours. */
        @JvmStatic
        fun bankList(): List<Bank> = banks

        @JvmStatic
        fun all(): List<Bank> = bankList()

        @JvmStatic
        fun getAllBanks(): List<Bank> = bankList()

        /** The bank of a card number's first six digits, or null. */
        @JvmStatic
        fun findCardByNumberOrNull(cardNumber: String?): Bank? =
            cardNumber?.takeIf { it.length >= 6 }?.let { n -> bankList().firstOrNull { it.bins?.contains(n.substring(0, 6)) == true } }

        @JvmStatic
        fun findCardByNumber(cardNumber: String?): Bank? = findCardByNumberOrNull(cardNumber)

        /** A card of the bank a number belongs to (its bank's names set), or null when no bank owns it. */
        @JvmStatic
        fun getBankByNumber(cardNumber: String?): DebitCard? =
            findCardByNumberOrNull(cardNumber)?.let { DebitCard(it.bankName, it.persianName, null, null, null, false) }

        /** The logo of a card number's bank, or the plain bank icon. */
        @JvmStatic
        fun logoFor(cardNumber: String?): Int = getBankLogo(cardNumber) ?: R.drawable.ic_bank

        @JvmStatic
        fun getCardIc(cardNumber: String?): Int = logoFor(cardNumber)

        /** The logo of a bank by its name, or the plain bank icon. */
        @JvmStatic
        fun getBankIconRes(bankName: String?): Int = bankList().firstOrNull { it.bankName == bankName }?.logo ?: R.drawable.ic_bank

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
