/*
 * Checks, under Robolectric, the callbacks a CustomEditText gives its listener: setText reports
 * one onTextChanged with the new text, and clearText reports an empty change followed by
 * onTextCleared and leaves the text empty.
 */
package ir.mimelin.android.widget

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens follow what is typed into the field through its TextChangeListener. */
@RunWith(RobolectricTestRunner::class)
class CustomEditTextTest {
    @Test
    fun typingAndClearingReachTheListener() {
        val field = CustomEditText(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        field.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                events.add("changed:$text")
            }

            override fun onTextCleared() {
                events.add("cleared")
            }
        })
        field.setText("0912")
        field.clearText()
        // The expected list fixes the order, so the test fails if clearText's empty change arrives
        // after its cleared callback or is missing.
        assertEquals(listOf("changed:0912", "changed:", "cleared"), events)
        assertEquals("", field.text)
    }
}
