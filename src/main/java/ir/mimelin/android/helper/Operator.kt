/*
 * Maps phone numbers and stored codes to a phone operator and its display data. detect does the
 * work: it strips the input to digits, turns a leading 98 into 0, gives MOKHABERAT to any number
 * whose second digit is not 9, and otherwise matches the first four digits against PREFIXES. The
 * other lookups either repeat detect or match an operator's value or name. The nested enums give
 * SIM and charge kinds by the values the app sends.
 */
package ir.mimelin.android.helper

import ir.mimelin.android.R

/**
 * The phone operators. [value] is the code the app sends and stores; a number's operator is read
 * from its prefix (landlines, any other number that starts with 0, are MOKHABERAT's).
 */
enum class Operator(val value: String, val persianName: String, val operatorNameTextColor: Int, val icon: Int) {
    MCI("MCI", "همراه اول", R.color.blue, R.drawable.ic_operator_hamrah_aval_24),
    IRANCELL("MTN", "ایرانسل", R.color.orange, R.drawable.ic_operator_irancell_24),
    RIGHTEL("RIGHTEL", "رایتل", R.color.blue_dark, R.drawable.ic_operator_rightel_24),
    SHATEL("SHATEL", "شاتل", R.color.blueGrey, R.drawable.ic_operator_shatel_24),
    MOKHABERAT("TCI", "مخابرات", R.color.blueGrey, R.drawable.ic_operator_mokhaberat_24);

    /** The USSD string that charges [pin] on this operator's line. */
    fun getChargeDialStr(pin: String): String = when (this) {
        // MCI takes the *140* code and every other operator, MOKHABERAT included, takes *141*; for
        // example MCI with pin 1234 gives "*140*#1234#".
        MCI -> "*140*#$pin#"
        else -> "*141*$pin#"
    }

    enum class SimType(val value: String) { PREPAID("prepaid"), POSTPAID("postpaid") }

    /** The kinds of charge a top-up carries; [chargeNameFa] names it to the user. */
    enum class ChargeType(val value: String, val chargeNameFa: Int) {
        DIRECT("direct", R.string.simCharge),
        MCI_POSTPAID_BILL("mciPostpaid", R.string.mobile_postpaid),
        IRANCELL_POSTPAID_BILL("irancellPostpaid", R.string.mobile_postpaid),
        PIN("pin", R.string.one_time_charge);

        companion object {
            @JvmStatic
            fun fromCode(code: String?): ChargeType? = entries.firstOrNull { it.value == code }

            @JvmStatic
            fun find(code: String?): ChargeType? = fromCode(code)
        }
    }

    companion object {
        /**
         * Every prefix has four digits and the entries are tried in map order. MOKHABERAT has no
         * entry because detect returns it before this lookup, and a 09 number that matches no
         * prefix gives null.
         */
        private val PREFIXES = mapOf(
            MCI to listOf("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919", "0990", "0991", "0992", "0993", "0994"),
            IRANCELL to listOf("0901", "0902", "0903", "0904", "0905", "0930", "0933", "0935", "0936", "0937", "0938", "0939", "0941"),
            RIGHTEL to listOf("0920", "0921", "0922"),
            SHATEL to listOf("0998")
        )

        /** The operator of a (partly) typed number; +98 or 98 stand for the leading 0. */
        @JvmStatic
        fun detect(number: CharSequence?): Operator? {
            // Spaces, dashes and the plus sign are dropped, so "+98 912-..." becomes "98912...".
            var digits = number?.filter { it.isDigit() }?.toString() ?: return null
            // For example "989121234567" becomes "09121234567".
            if (digits.startsWith("98")) digits = "0" + digits.substring(2)
            // An empty or one-digit input, or one that does not start with 0 after the rewrite,
            // has no operator yet.
            if (!digits.startsWith("0") || digits.length < 2) return null
            // A number such as "021..." is MOKHABERAT's as soon as two digits are typed.
            if (digits[1] != '9') return MOKHABERAT
            // "09" or "091" cannot yet tell the mobile operators apart, so the result stays null
            // until four digits are typed.
            if (digits.length < 4) return null
            // For example "09351234567" matches IRANCELL's "0935".
            return PREFIXES.entries.firstOrNull { (_, prefixes) -> prefixes.any { digits.startsWith(it) } }?.key
        }

        @JvmStatic
        fun fromPhoneNumber(number: CharSequence?): Operator? = detect(number)

        @JvmStatic
        fun getOperator(number: CharSequence?): Operator? = detect(number)

        /**
         * Unlike the other lookups this one never returns null: null, short or unmatched input
         * falls back to MOKHABERAT.
         */
        @JvmStatic
        fun fromPhone(number: CharSequence?): Operator = detect(number) ?: MOKHABERAT

        /**
         * The match ignores case, so "mtn" gives IRANCELL; a null or unknown value gives null.
         */
        @JvmStatic
        fun fromValue(value: String?): Operator? = entries.firstOrNull { it.value.equals(value, true) }

        /**
         * The constant name is tried before the value, so both "IRANCELL" and "MTN" resolve to
         * IRANCELL.
         */
        @JvmStatic
        fun fromName(name: String?): Operator? = entries.firstOrNull { it.name.equals(name, true) } ?: fromValue(name)

        /**
         * A null operator gets the generic mobile icon.
         */
        @JvmStatic
        fun iconOf(operator: Operator?): Int = operator?.icon ?: R.drawable.ic_device_mobile

        @JvmStatic
        fun iconFor(operator: Operator?): Int = iconOf(operator)
    }
}
