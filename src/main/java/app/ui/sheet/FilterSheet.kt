/*
 * Builds a bottom-sheet dialog where the user picks a result mode (all, successful or failed) from
 * three radio thumbs and at most one filter row from the added FilterItem models, then reports the
 * choice as a key-to-Boolean map. Callers chain addItem, setFilters and setListener, then call
 * show, which sets the radios from the saved map, inflates the rows and expands the sheet. The
 * mode field and each item's checked flag hold the live selection until the apply button turns
 * them into a new map.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.model.RadioThumbModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.RadioThumb
import items.FilterItem

class FilterSheet(val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var sheetView: View? = null
    private var listener: FilterListener? = null
    private val items = arrayListOf<FilterItem>()
    // 1: all, 2: successful only, 3: failed only
    var mode: Int = 1
    /**
     * Saved filters from setFilters; the key "successOnly" drives the mode radios, and any other
     * key can preset a row. Null behaves like an empty map.
     */
    private var filters: Map<String, Boolean>? = HashMap<String, Boolean>()
    val rows: MutableList<View> = arrayListOf()
    
    init {
        createDialog()
    }

    /**
     * Inflates one row per item, presets its checked flag from the saved filters and appends it to
     * dialog_layout; show calls it after setupRadios.
     */
    fun addRows() {
        items.forEach { model ->
            val rep = View.inflate(context, R.layout.ticket_filter_checkbox, null)
            rows.add(rep)
            rep?.findViewById<TextView>(R.id.operator_name)?.setText(model.getTitle())
            // Each key found in the saved map overwrites the flag, so the last matching key wins:
            // keys [a, b] with saved {a=true, b=false} leave the row unchecked, and keys absent
            // from the map keep the model's current flag.
            model.getKeys().forEach {
                if (filters?.containsKey(it) == true)
                    model.setChecked(filters?.get(it) ?: false)
            }
            rep.findViewById<RadioButton>(R.id.selected)?.isChecked = model.isChecked()
            rep.setOnClickListener {
                // only one row can stay selected at a time
                items.filter { it.isChecked() }.filter { !it.getKeys().contentEquals(model.getKeys()) }
                    .forEach { it.setChecked(false) }

                // Toggling instead of setting true means a tap on the already selected row clears
                // it, leaving no row selected.
                model.setChecked(!model.isChecked())
    
                // Every row is redrawn because the loop above may have unchecked another item;
                // items[index] matches rows[index] since both lists are filled in the same order.
                rows.forEachIndexed { index, view ->
                    view.findViewById<RadioButton>(R.id.selected)?.isChecked =
                        items[index].isChecked()
                }
            }
            sheetView?.findViewById<LinearLayout?>(R.id.dialog_layout)?.addView(rep)
        }
    }

    @Suppress("unused")
    fun addItem(model: FilterItem): FilterSheet {
        this.items.add(model)
        return this
    }

    @Suppress("unused")
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun createDialog() {
        sheetView = View.inflate(context, R.layout.sheet_ticket_filter, null)
        sheetView?.setBackgroundColor(context.getColorCompat(R.color.bottom_sheet_background_light))
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        // Apply builds a fresh map from the current mode and checked rows, so the earlier saved
        // map is replaced, not merged.
        sheetView?.findViewById<LinearLayout?>(R.id.apply_filters_btn)?.setOnClickListener {
            val tempFilters = HashMap<String, Boolean>()

            // Mode 1 adds no key; mode 2 stores successOnly=true and mode 3 successOnly=false, the
            // same key setupRadios reads back.
            if (mode != 1)
                tempFilters["successOnly"] = mode == 2
            
            // Only checked items contribute, so every row key written here maps to true and
            // unchecked rows are simply absent.
            items.filter { it.isChecked() }.forEach { filter ->
                filter.getKeys().forEach {
                    tempFilters[it]=filter.isChecked()
                }
            }
            dismiss()
            listener?.onFiltersChanged(tempFilters)
            // Active whenever the map has any key: mode 3 with no row checked gives
            // {successOnly=false} and still reports true.
            listener?.onFilterStateChanged(tempFilters.isNotEmpty())
        }
    }

    fun setFilters(filters: Map<String, Boolean>?): FilterSheet {
        this.filters = filters
        return this
    }

    @Suppress("unused")
    fun setListener(listener: FilterListener): FilterSheet {
        this.listener = listener
        return this
    }

    /**
     * Sets the three radio models and mode from the saved map, then wires each thumb so a tap
     * checks it and unchecks the other two.
     */
    @Suppress("unused")
    fun setupRadios() {
        val radioAll = RadioThumbModel(context.getString(R.string.all), radioType = 1)
        val radioSuccess = RadioThumbModel(context.getString(R.string.all_success), radioType = 1)
        val radioFailed = RadioThumbModel(context.getString(R.string.all_failed), radioType = 1)
        val canBeSetByFilter = filters?.containsKey("successOnly") == true
        if (canBeSetByFilter) {
            radioAll.checked = false
            radioSuccess.checked = filters?.get("successOnly") ?: false
            radioFailed.checked = !radioSuccess.checked
            // A saved successOnly=true selects mode 2 and false selects mode 3; with no such key
            // the sheet starts on mode 1 with only All checked.
            mode = if (radioSuccess.checked) 2 else 3
        } else {
            mode = 1
            radioAll.checked = true
            radioSuccess.checked = false
            radioFailed.checked = false
        }
        val thumbAll = sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_all)!!
        thumbAll.bind(radioAll)
        thumbAll.setOnClickListener {
            // Tapping the thumb that is already checked does nothing; otherwise all three thumbs
            // are rebound so each view receives its model's updated checked flag.
            if (radioAll.checked) return@setOnClickListener
            mode = 1
            radioAll.checked = true
            radioSuccess.checked = false
            radioFailed.checked = false
            sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_all)
                ?.bind(radioAll)
            sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_success)
                ?.bind(radioSuccess)
            sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_failed)
                ?.bind(radioFailed)
            
        }
        val thumbSuccess = sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_success)!!
        thumbSuccess.bind(radioSuccess)
        thumbSuccess.setOnClickListener {
                if (radioSuccess.checked) return@setOnClickListener
                mode = 2
                radioAll.checked = false
                radioSuccess.checked = true
                radioFailed.checked = false
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_all)
                    ?.bind(radioAll)
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_success)
                    ?.bind(radioSuccess)
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_failed)
                    ?.bind(radioFailed)
            }
        val thumbFailed = sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_failed)!!
        thumbFailed.bind(radioFailed)
        thumbFailed.setOnClickListener {
                if (radioFailed.checked) return@setOnClickListener
                mode = 3
                radioAll.checked = false
                radioSuccess.checked = false
                radioFailed.checked = true
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_all)
                    ?.bind(radioAll)
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_success)
                    ?.bind(radioSuccess)
                sheetView?.findViewById<RadioThumb>(R.id.radio_thumb_failed)
                    ?.bind(radioFailed)
            }
    }

    @Suppress("unused")
    fun show() {
        setupRadios()
        addRows()
        dialog?.setContentView(sheetView!!)
        // The sheet view gets a parent only after setContentView, and from() is called on that
        // parent, so expanding must follow setContentView.
        behavior =
            BottomSheetBehavior.from(sheetView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }

    interface FilterListener {
        fun onFilterStateChanged(active: Boolean)
        fun onFiltersChanged(filters: Map<String, Boolean>)
    }
}
