/*
 * Spells the whole part of an amount in Persian words, then a space and the unit. words splits the
 * number into three-digit groups, starting from the lowest. hundreds spells each group, and the
 * groups are joined with the Persian "and".
 */
package formatting

import java.math.BigDecimal

/** An amount in Persian words with its unit, e.g. 12500 "تومان": "دوازده هزار و پانصد تومان". */
class PersianAmountText(private val amount: BigDecimal, private val unit: String) {

    val persianText: String
        get() {
            // toBigInteger drops any fraction, so 12500.75 is spelled as 12500.
            val n = amount.toBigInteger().toLong()
            return (if (n == 0L) "صفر" else words(n)) + " " + unit
        }

    private fun words(n: Long): String {
        val parts = mutableListOf<String>()
        var rest = n
        var group = 0
        while (rest > 0) {
            val three = (rest % 1000).toInt()
            // Zero groups are skipped. 1000005 gives the groups 5, 0 and 1, so only "یک میلیون"
            // and "پنج" are kept. Prepending puts the highest group first.
            if (three != 0) parts.add(0, hundreds(three) + (if (group > 0) " " + GROUPS[group] else ""))
            rest /= 1000
            group++
        }
        return parts.joinToString(" و ")
    }

    private fun hundreds(n: Int): String {
        val parts = mutableListOf<String>()
        if (n >= 100) parts += HUNDREDS[n / 100]
        val t = n % 100
        when {
            // Numbers up to 19 come whole from ONES. From 20 up, the tens word and the ones word
            // are joined, so 45 gives two parts.
            t in 1..19 -> parts += ONES[t]
            t >= 20 -> {
                parts += TENS[t / 10]
                if (t % 10 != 0) parts += ONES[t % 10]
            }
        }
        return parts.joinToString(" و ")
    }

    companion object {
        private val ONES = listOf("", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه", "ده", "یازده", "دوازده",
            "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده")
        private val TENS = listOf("", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود")
        private val HUNDREDS = listOf("", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد")
        private val GROUPS = listOf("", "هزار", "میلیون", "میلیارد", "هزار میلیارد")
    }
}
