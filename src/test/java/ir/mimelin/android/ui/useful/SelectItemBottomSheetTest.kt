/*
 * Shows a SelectItemBottomSheet with three options, the second preselected, and a listener that
 * records each pick with the request code given to the constructor. Rows are the dialog's text
 * views other than the search field and the title. Typing in the search field must leave one row.
 * Tapping that row must report its place in the full list and close the dialog.
 */
package ir.mimelin.android.ui.useful

import android.graphics.Typeface
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import common.InsuranceOption
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The option picker: a search narrows the list, and a pick reports the option's place in the whole list. */
@RunWith(RobolectricTestRunner::class)
class SelectItemBottomSheetTest {
    /**
     * A minimal InsuranceOption with a fixed id and title and an empty logo url.
     */
    private class Option(private val id: String, private val title: String) : InsuranceOption() {
        override fun getItemId() = id
        override fun getTitle() = title
        override fun getLogoUrl() = ""
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun searchNarrowsTheListAndThePickReportsItsPlaceAndTheRequestCode() {
        val picked = ArrayList<Pair<Int, Int>>()
        val dialog = SelectItemBottomSheet(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), 7, true)
            .setTitle("City")
            .setSelectedId("2")
            .setItems(listOf(Option("1", "Tabriz"), Option("2", "Tehran"), Option("3", "Shiraz")))
            .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                override fun onItemSelected(position: Int, requestCode: Int) {
                    picked.add(position to requestCode)
                }
            })
            .show()
        val root = dialog.window!!.decorView
        // A local function, so each call reads the rows afresh after the search has changed them.
        fun rows() = views(root).filterIsInstance<TextView>().filter { it !is EditText && it.text != "City" }
        assertEquals(listOf("Tabriz", "Tehran", "Shiraz"), rows().map { it.text.toString() })
        // Only the row whose id matches setSelectedId, Tehran, is bold; a null typeface counts as
        // not bold.
        assertEquals(listOf(false, true, false), rows().map { it.typeface?.style == Typeface.BOLD })

        views(root).filterIsInstance<EditText>().single().setText("sh")
        assertEquals(listOf("Shiraz"), rows().map { it.text.toString() })
        rows().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Shiraz is the only row after filtering, yet the position is 2, its index in the
        // unfiltered list, paired with request code 7.
        assertEquals(listOf(2 to 7), picked)
        assertFalse(dialog.isShowing)
    }
}
