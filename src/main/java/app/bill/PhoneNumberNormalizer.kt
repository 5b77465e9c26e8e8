package app.bill

/** Phone numbers as the contacts list stores them: only their digits. */
object PhoneNumberNormalizer {
    /**
     * The digits of [phone] ("0912 000-0001" gives "09120000001"); with [includePlus], a leading
     * "+" is kept ("+98 912..." gives "+98912..."). Text without digits gives "".
     */
    fun normalize(phone: String, includePlus: Boolean): String {
        val digits = phone.filter { it in '0'..'9' }
        if (digits.isEmpty()) return ""
        return if (includePlus && phone.trim().startsWith("+")) "+$digits" else digits
    }
}
