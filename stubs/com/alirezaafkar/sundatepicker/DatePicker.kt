// Stand-in for alirezaafkar sundatepicker's date picker (not served): a dialog that picks a day of
// the Persian calendar (year, month, day wheels) between a first and a last day, and tells its
// listener the day picked.
package com.alirezaafkar.sundatepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.alirezaafkar.sundatepicker.components.JDF
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import java.time.LocalDate
import java.util.Calendar

class DatePicker : DialogFragment() {
    private var pickerId = 0
    private var listener: DateSetListener? = null
    private var min = JDF.toEpochDay(1300, 1, 1)
    private var max = JDF.toEpochDay(1500, 1, 1)
    private var start = JDF(Calendar.getInstance())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val year = NumberPicker(context)
        val month = NumberPicker(context).apply { minValue = 1; maxValue = 12 }
        val day = NumberPicker(context).apply { minValue = 1; maxValue = 31 }
        year.minValue = JDF.fromEpochDay(min)[0]
        year.maxValue = JDF.fromEpochDay(max)[0]
        year.value = start.getIranianYear()
        month.value = start.getIranianMonth()
        day.value = start.getIranianDay()
        val wheels = LinearLayout(context).apply {
            addView(day)
            addView(month)
            addView(year)
        }
        return AlertDialog.Builder(context)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // A day past the month's end or outside the range moves to the nearest day allowed.
                val first = JDF.toEpochDay(year.value, month.value, 1)
                val next = if (month.value == 12) JDF.toEpochDay(year.value + 1, 1, 1) else JDF.toEpochDay(year.value, month.value + 1, 1)
                val picked = minOf(first + day.value - 1, next - 1)
                val epochDay = picked.coerceIn(min, max)
                val (y, m, d) = JDF.fromEpochDay(epochDay).toList()
                val date = LocalDate.ofEpochDay(epochDay)
                val calendar = Calendar.getInstance().apply { set(date.year, date.monthValue - 1, date.dayOfMonth) }
                listener?.onDateSet(pickerId, calendar, d, m, y)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class Builder {
        private val picker = DatePicker()

        fun id(id: Int) = apply { picker.pickerId = id }

        fun minDate(calendar: Calendar) = apply { picker.min = epochDayOf(calendar) }

        fun maxDate(calendar: Calendar) = apply { picker.max = epochDayOf(calendar) }

        /** The first day allowed, as a Persian year, month and day. */
        fun minimumDate(year: Int, month: Int, day: Int) = apply { picker.min = JDF.toEpochDay(year, month, day) }

        /** Only today and later; the first day is today unless a later one is given. */
        fun future(future: Boolean) = apply {
            if (future) picker.min = maxOf(picker.min, epochDayOf(Calendar.getInstance()))
        }

        /** The day the wheels start on, as a Persian day, month and year. */
        fun date(day: Int, month: Int, year: Int) = apply { picker.start = JDF(year, month, day) }

        fun build(listener: DateSetListener): DatePicker = picker.also { it.listener = listener }

        private fun epochDayOf(calendar: Calendar) =
            LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).toEpochDay()
    }
}
