// Stand-in for alirezaafkar sundatepicker's date listener (not served): told the picked Persian day.
package com.alirezaafkar.sundatepicker.interfaces

import java.util.Calendar

interface DateSetListener {
    /** [id] is the picker's, [calendar] the picked day in the Gregorian calendar. */
    fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int)
}
