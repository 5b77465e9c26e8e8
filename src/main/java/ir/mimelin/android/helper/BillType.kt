package ir.mimelin.android.helper

import ir.mimelin.android.R

/**
 * The kinds of bill. [code] is the type digit a bill id carries (1 water, 2 electricity, 3 gas,
 * 4 landline, 5 mobile, 6 municipality, 9 fines); [value] is the type the bill models carry.
 * SUBSCRIPTION_ID and BILL_ID are the two ways a gas bill is looked up.
 */
enum class BillType(val value: String, val code: Int, val namePersian: String, val icon: Int) {
    WATER("water", 1, "آب", R.drawable.ic_bill_water_40),
    ELECTRICITY("electricity", 2, "برق", R.drawable.ic_bill_electrcity_40),
    GAS("gas", 3, "گاز", R.drawable.ic_bill_gas_40),
    LANDLINE("landline", 4, "تلفن ثابت", R.drawable.ic_bill_phone_40),
    MOBILE("mobile", 5, "تلفن همراه", R.drawable.ic_bill_mobile_40),
    MUNICIPALITY("municipality", 6, "شهرداری", R.drawable.bill_shahrdari_pec),
    TICKET("ticket", 9, "جریمه", R.drawable.ic_ticket),
    SUBSCRIPTION_ID("subscriptionId", 0, "شماره اشتراک", R.drawable.ic_bill_gas_40),
    BILL_ID("billId", 0, "شناسه قبض", R.drawable.ic_bill_24);

    /**
     * The bills shown with their bill and payment ids (BaseActivity's special bill sheet); the phone
     * bills, mobile and landline, are shown by their number instead.
     */
    fun isSpecial(): Boolean = this != MOBILE && this != LANDLINE

    companion object {
        private fun of(value: String?) = entries.firstOrNull { it.value == value }

        /** The type value of a bill id's type digit, or null for a digit no bill has. */
        @JvmStatic
        fun codeOf(code: Int): String? = entries.firstOrNull { it.code == code && code != 0 }?.value

        @JvmStatic
        fun titleOf(value: String?): String = of(value)?.namePersian ?: ""

        @JvmStatic
        fun iconOf(value: String?): Int = of(value)?.icon ?: R.drawable.ic_bill_24

        /** A mobile bill shows its number's operator. */
        @JvmStatic
        fun iconFor(value: String?, number: String): Int =
            if (value == MOBILE.value) Operator.detect(number)?.icon ?: iconOf(value) else iconOf(value)
    }
}
