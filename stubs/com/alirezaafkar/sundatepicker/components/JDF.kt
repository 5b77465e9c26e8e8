// Stand-in for alirezaafkar sundatepicker's Persian (Jalali) date (not served): a day held as an
// epoch day, read and built in the Persian calendar (months 1 to 12).
package com.alirezaafkar.sundatepicker.components

import java.time.LocalDate
import java.util.Calendar

/**
 * Converts between an epoch day and a Persian year, month and day by counting whole years, then
 * whole months, from a fixed anchor day, with leap years given by the remainder rule above.
 */
class JDF private constructor(private var epochDay: Long) {
    constructor(calendar: Calendar) : this(
        LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).toEpochDay(),
    )

    constructor(year: Int, month: Int, day: Int) : this(toEpochDay(year, month, day))

    private val parts get() = fromEpochDay(epochDay)

    fun getIranianYear(): Int = parts[0]
    fun getIranianMonth(): Int = parts[1]
    fun getIranianDay(): Int = parts[2]

    fun nextDay(days: Int) { epochDay += days }
    fun previousDay(days: Int) { epochDay -= days }

    companion object {
        // 1 Farvardin 1403 fell on 20 March 2024.
        private const val ANCHOR_YEAR = 1403
        private val ANCHOR_DAY = LocalDate.of(2024, 3, 20).toEpochDay()

        /** The 33-year cycle's leap years (exact for the years around now). */
        private fun isLeap(year: Int) = Math.floorMod(year, 33) in intArrayOf(1, 5, 9, 13, 17, 22, 26, 30)

        private fun yearLength(year: Int) = if (isLeap(year)) 366 else 365

        private fun monthLength(year: Int, month: Int) = when {
            month <= 6 -> 31
            month <= 11 -> 30
            else -> if (isLeap(year)) 30 else 29
        }

        private fun startOfYear(year: Int): Long {
            var day = ANCHOR_DAY
            for (y in ANCHOR_YEAR until year) day += yearLength(y)
            for (y in year until ANCHOR_YEAR) day -= yearLength(y)
            return day
        }

        fun toEpochDay(year: Int, month: Int, day: Int): Long {
            var result = startOfYear(year)
            for (m in 1 until month) result += monthLength(year, m)
            return result + day - 1
        }

        fun fromEpochDay(epochDay: Long): IntArray {
            var year = ANCHOR_YEAR
            while (epochDay < startOfYear(year)) year--
            while (epochDay >= startOfYear(year + 1)) year++
            var rest = (epochDay - startOfYear(year)).toInt()
            var month = 1
            while (rest >= monthLength(year, month)) rest -= monthLength(year, month++)
            return intArrayOf(year, month, rest + 1)
        }
    }
}
