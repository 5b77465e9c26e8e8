package date

import com.alirezaafkar.sundatepicker.components.JDF
import java.io.Serializable
import java.time.LocalDate
import java.util.Calendar

/**
 * A day picked in the Persian calendar (month 1 to 12); a new one holds today. Callers read the
 * parts as properties (`year`) and as calls (`year()`).
 */
open class ExpiryDate : Serializable {
    var year: Int
    var month: Int
    var day: Int

    init {
        val today = JDF(Calendar.getInstance())
        year = today.getIranianYear()
        month = today.getIranianMonth()
        day = today.getIranianDay()
    }

    fun setDate(day: Int, month: Int, year: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    /** Sets the day to the one [date] holds. */
    var sunDate: JDF
        get() = JDF(year, month, day)
        set(date) = setDate(date.getIranianDay(), date.getIranianMonth(), date.getIranianYear())

    /** The day of the week, the Persian week's order: 0 is Saturday, 6 is Friday. */
    val weekDay: Int
        get() = (LocalDate.ofEpochDay(JDF.toEpochDay(year, month, day)).dayOfWeek.value + 1) % 7

    fun year(): Int = year
    fun month(): Int = month
    fun day(): Int = day
}
