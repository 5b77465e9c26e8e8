package date

import com.alirezaafkar.sundatepicker.components.JDF
import java.util.Calendar

/**
 * A day picked in the Persian calendar (month 1 to 12); a new one holds today. Callers read the
 * parts as properties (`year`) and as calls (`year()`).
 */
open class ExpiryDate {
    var year: Int
    var month: Int
    var day: Int

    init {
        val today = JDF(Calendar.getInstance())
        year = today.getIranianYear()
        month = today.getIranianMonth()
        day = today.getIranianDay()
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    fun year(): Int = year
    fun month(): Int = month
    fun day(): Int = day
}
