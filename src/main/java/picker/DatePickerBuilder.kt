package picker

import androidx.fragment.app.FragmentManager
import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import java.util.Calendar

/**
 * Builds the Persian date picker in setter form: [Builder.setType] is the id the callback gets
 * back, the picker shows its day, month and year wheels always.
 */
class DatePickerBuilder {

    class Builder {
        private val builder = DatePicker.Builder()
        private var callback: DateSetListener? = null
        private var cancelable = true

        fun setType(type: Int) = apply { builder.id(type) }

        fun setMaxDate(calendar: Calendar) = apply { builder.maxDate(calendar) }

        fun setMinDate(calendar: Calendar) = apply { builder.minDate(calendar) }

        fun setDate(day: Int, month: Int, year: Int) = apply { builder.date(day, month, year) }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setShowYear(show: Boolean) = this

        fun setShowMonth(show: Boolean) = this

        fun setCallback(callback: DateSetListener) = apply { this.callback = callback }

        fun show(manager: FragmentManager, tag: String) {
            builder.build(callback ?: return).also { it.isCancelable = cancelable }.show(manager, tag)
        }
    }
}
