/*
 * Builds the same confirmation dialog twice through one local builder function and counts
 * onConfirm calls in one shared counter. The first dialog is cancelled and the second confirmed,
 * so a final count of 1 shows that only the positive button runs the action. The main looper is
 * idled after each click, so any work the click posts has run before the count is checked.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.TextView
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The delete confirmation: only its confirm button runs the action; cancelling leaves things as they are. */
@RunWith(RobolectricTestRunner::class)
class AlertDialogBuilderTest {
    @Test
    fun onlyConfirmRunsTheAction() {
        var confirmed = 0
        // Each call builds and shows a new dialog; show() returns the dialog, so its buttons and
        // views can be found.
        fun dialog() = AlertDialogBuilder(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            .setMessage("Delete card 6037?")
            .setSubMessage("It cannot be undone")
            .setPositive(R.string.strDelete)
            .setOnConfirm(object : AlertDialogBuilder.OnConfirmListener {
                override fun onConfirm() {
                    confirmed++
                }
            })
            .show()

        val first = dialog()
        // The builder joins the message and the sub-message with a blank line in the platform
        // message view.
        assertEquals("Delete card 6037?\n\nIt cannot be undone", first.findViewById<TextView>(android.R.id.message)!!.text.toString())
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, confirmed)

        val second = dialog()
        // The positive button's label is the string resource passed to setPositive.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.strDelete), second.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
    }
}
