/*
 * Shows the result sheet with an icon, header texts, an identifier and a close listener, then
 * reads it back through Robolectric's latest dialog. Tapping the close image calls the listener
 * with the identifier set by setIdentifier and dismisses the sheet. A second sheet shown with
 * cancelable false hides that close image, so the user cannot close it that way.
 */
package app.ui.sheet

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The result sheet (Dana's request result): it shows the message, and its close control reports the request's identifier. */
@RunWith(RobolectricTestRunner::class)
class DetailBottomSheetTest {
    /**
     * Collects each identifier the close listener receives, in order.
     */
    private val closed = ArrayList<String>()

    /**
     * show()'s own return value is dropped; the dialog it opened is taken from
     * ShadowDialog.getLatestDialog instead.
     */
    private fun show(cancelable: Boolean) = DetailBottomSheet(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        .setIconRes(R.drawable.ic_help)
        .setIdentifier("req-7")
        .setListener(object : DetailBottomSheet.OnButtonClickListener {
            override fun onButtonClick(identifier: String) {
                closed.add(identifier)
            }
        })
        .setHeader("Request sent", "Tracking 42")
        .setCancelable(cancelable)
        .show()
        .let { ShadowDialog.getLatestDialog() }

    @Test
    fun showsTheResultAndCloseReportsTheIdentifier() {
        val dialog = show(cancelable = true)
        assertEquals("Request sent", dialog.findViewById<TextView>(R.id.text_header).text.toString())
        assertEquals("Tracking 42", dialog.findViewById<TextView>(R.id.text_sub_title).text.toString())
        dialog.findViewById<View>(R.id.imageCancel).performClick()
        // Idles the main looper so posted click work and the dismissal finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("req-7"), closed)
        assertEquals(false, dialog.isShowing)

        // A sheet that is not cancelable sets its close image to GONE.
        assertEquals(View.GONE, show(cancelable = false).findViewById<View>(R.id.imageCancel).visibility)
    }
}
