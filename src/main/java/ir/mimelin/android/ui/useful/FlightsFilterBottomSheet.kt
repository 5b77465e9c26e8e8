/*
 * Holds the current filter state, which setFilters seeds, and builds the whole sheet in code on
 * each show. Call setFilters and setListener before show. show adds three radio groups through
 * choices, each returning a reader for its checked value, and one checkbox for each named airline.
 * Apply runs those readers and reads the checkbox states, hands the result to the listener, and
 * closes the sheet. Closing the sheet any other way reports nothing.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView

/**
 * The result list's filters: part of the day, cabin, how the flight is sold (an empty value takes
 * all) and the airlines ticked (none ticked takes all). Apply hands them to the listener.
 */
class FlightsFilterBottomSheet(private val context: Context) {

    interface FilterListener {
        /**
         * An "all" choice arrives as an empty string. The map holds one entry per airline shown,
         * keyed by name and true when ticked.
         */
        fun applyFilter(time: String, seatClass: String, type: String, mSelectedAirLines: HashMap<String, Boolean>)
    }

    private var time = ""
    private var seatClass = ""
    private var type = ""
    private val airlines = arrayListOf<FlightModel.AirlineInfo>()
    /**
     * Airline name to ticked; a name missing from the map counts as unticked.
     */
    private val selectedAirlines = hashMapOf<String, Boolean>()
    private var listener: FilterListener? = null

    fun setFilters(time: String, seatClass: String, type: String, airlines: ArrayList<FlightModel.AirlineInfo>,
                   selectedAirlines: HashMap<String, Boolean>): FlightsFilterBottomSheet {
        this.time = time
        this.seatClass = seatClass
        this.type = type
        // The lists are added to, not replaced, so a second call keeps the airlines and ticks from
        // the first.
        this.airlines.addAll(airlines)
        this.selectedAirlines.putAll(selectedAirlines)
        return this
    }

    fun setListener(listener: FilterListener): FlightsFilterBottomSheet {
        this.listener = listener
        return this
    }

    fun show() {
        val dialog = BottomSheetDialog(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = dpToPxInt(16)
            setPadding(padding, padding, padding, padding)
        }
        // The empty value stands for all. The button whose value equals time starts checked; when
        // none matches, nothing is checked and the reader returns "".
        val times = choices(content, R.string.flight_filter_time, time, listOf(
            "" to R.string.flight_filter_all, FlightModel.TIME_MORNING to R.string.flight_filter_morning,
            FlightModel.TIME_AFTERNOON to R.string.flight_filter_afternoon, FlightModel.TIME_EVENING to R.string.flight_filter_evening))
        // The cabin group offers all, then each AirlineCode value with its titleRes label.
        val classes = choices(content, R.string.flight_filter_class, seatClass, listOf("" to R.string.flight_filter_all) +
            FlightModel.AirlineCode.values().map { it.value to it.titleRes })
        val types = choices(content, R.string.flight_filter_type, type, listOf("" to R.string.flight_filter_all) +
            FlightModel.FlightType.values().map { it.value to it.titleRes })
        content.addView(HSTextView(context, R.font.iran_yekan_bold, 14f, R.color.text_primary).apply {
            setText(R.string.flight_filter_airlines)
        })
        // Airlines without a name get no box. Two airlines with the same name get two boxes, and
        // the picked map keeps the later box's state.
        val boxes = airlines.mapNotNull { it.name }.map { name ->
            CheckBox(context).apply {
                text = name
                // A box starts ticked only when its name maps to true.
                isChecked = selectedAirlines[name] == true
                content.addView(this)
            }
        }
        content.addView(HSButton(context, R.attr.primaryActionButtonStyle, R.string.flight_filter_apply).apply {
            setOnClickListener {
                // Built from the boxes alone, so ticks saved for airlines that are not in the list
                // are dropped.
                val picked = HashMap(boxes.associate { it.text.toString() to it.isChecked })
                listener?.applyFilter(times(), classes(), types(), picked)
                dialog.dismiss()
            }
        })
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.show()
    }

    /** A titled group of radio buttons; the function it returns gives the value of the one checked. */
    private fun choices(parent: LinearLayout, title: Int, current: String, options: List<Pair<String, Int>>): () -> String {
        parent.addView(HSTextView(context, R.font.iran_yekan_bold, 14f, R.color.text_primary).apply { setText(title) })
        val group = RadioGroup(context)
        val buttons = options.map { (value, label) ->
            RadioButton(context).apply {
                // RadioGroup.check works by id, so each button needs a unique id.
                id = android.view.View.generateViewId()
                setText(label)
                tag = value
                group.addView(this)
                // The check comes after addView so that the group already holds the button it
                // checks.
                if (value == current) group.check(id)
            }
        }
        parent.addView(group)
        // This runs at Apply time, so it returns the choice the user made last; the button's tag
        // holds its value.
        return { buttons.firstOrNull { it.isChecked }?.tag as? String ?: "" }
    }
}
