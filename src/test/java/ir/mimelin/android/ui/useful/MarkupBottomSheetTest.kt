/*
 * Builds a MarkupBottomSheet with one heading, one bullet list and one numbered list, and counts
 * how often each of its three handlers runs. The first sheet is closed by its button and the
 * second by cancel. The main looper is idled after each step, so queued callbacks have run before
 * the counts are read. The counters live in the test instance and carry over from the first sheet
 * to the second.
 */
package ir.mimelin.android.ui.useful

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.markup.MarkupResponse.Bullet
import app.markup.MarkupResponse.Header
import app.markup.MarkupResponse.MarkupItem
import app.markup.MarkupResponse.Numbering
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The guide sheet: it shows the markup items, and its button and its closing reach different handlers. */
@RunWith(RobolectricTestRunner::class)
class MarkupBottomSheetTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val items = listOf(
        MarkupItem(type = "heading1", heading1 = Header("Rules", "#000000")),
        MarkupItem(type = "bullet", bullet = Bullet(listOf("one", "two"), "#ff0000")),
        MarkupItem(type = "numbering", numbering = Numbering(listOf("first"), "#0000ff"))
    )
    private var ok = 0
    private var cancelled = 0
    private var dismissed = 0

    /**
     * Each call builds a new sheet wired to the same counters, so expected counts add up across
     * both sheets.
     */
    private fun sheet() = MarkupBottomSheet(context).setTitle("Guide").setButtonText("Got it").setMarkups(items)
        .withOnButtonClick { ok++ }.setOnCancel { cancelled++ }.setOnDismiss { dismissed++ }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun showsTheItemsAndTheButtonRunsOnlyTheButtonHandler() {
        val dialog = sheet().show()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = views(dialog.window!!.decorView).filterIsInstance<TextView>()
        // Texts come in tree order: the title, the heading, the bullets joined by a newline, the
        // numbered line, then the button.
        assertEquals(listOf("Guide", "Rules", "  \u2022 one\n  \u2022 two", "  1- first", "Got it"), shown.map { it.text.toString() })
        shown.filterIsInstance<Button>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button gives 1, 0, 1, since it dismisses without cancelling; cancel then adds one to
        // both cancelled and dismissed, giving 1, 1, 2.
        assertEquals(listOf(1, 0, 1), listOf(ok, cancelled, dismissed))

        sheet().show().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1, 2), listOf(ok, cancelled, dismissed))
    }
}
