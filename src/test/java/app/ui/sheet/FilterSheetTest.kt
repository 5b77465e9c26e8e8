/*
 * Builds the filter sheet with successOnly false and two type rows, each FilterItem carrying the
 * keys it stands for. The test taps the success radio, then taps both rows. The rows act as a
 * single choice: tapping the second unchecks the first. Apply reports the filter map first and
 * then the active state.
 */
package app.ui.sheet

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import ir.mimelin.android.R
import items.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The transactions filter: the status choice and one checked type row become the filters it reports. */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest {
    @Test
    fun statusAndOneTypeRowAreReported() {
        val reported = ArrayList<Any>()
        val sheet = FilterSheet(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            .setFilters(mapOf("successOnly" to false))
            .setListener(object : FilterSheet.FilterListener {
                override fun onFilterStateChanged(active: Boolean) { reported.add(active) }
                override fun onFiltersChanged(filters: Map<String, Boolean>) { reported.add(filters) }
            })
            .addItem(FilterItem(R.string.all, arrayOf("topUp")))
            .addItem(FilterItem(R.string.all, arrayOf("bill", "fine")))
        sheet.show()
        // mode is 3 once the sheet is shown with successOnly false, and becomes 2 after the
        // success radio is tapped.
        assertEquals(3, sheet.mode)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.radio_thumb_success).performClick()
        assertEquals(2, sheet.mode)
        sheet.rows[0].performClick()
        sheet.rows[1].performClick()
        // Only the row tapped last stays checked.
        assertEquals(listOf(false, true), sheet.rows.map { it.findViewById<RadioButton>(R.id.selected).isChecked })
        // One child per addItem call, so two rows.
        assertEquals(2, (dialog.findViewById<ViewGroup>(R.id.dialog_layout)).childCount)

        dialog.findViewById<View>(R.id.apply_filters_btn).performClick()
        // The map holds successOnly true plus every key of the checked row ("bill" and "fine") set
        // to true. The unchecked row's "topUp" is left out. onFiltersChanged runs before
        // onFilterStateChanged(true).
        assertEquals(listOf<Any>(mapOf("successOnly" to true, "bill" to true, "fine" to true), true), reported)
    }
}
