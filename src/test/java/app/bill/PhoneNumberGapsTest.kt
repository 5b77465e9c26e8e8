/*
 * Types a number into an EditText watched by CardNumberWatcher and collects the start of every
 * ReplacementSpan, each marking the last character before a gap.
 */
package app.bill

import android.text.style.ReplacementSpan
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Phone fields group a number by its operator: landlines as 0xx xxxx…, mobiles as 09xx xxx…. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberGapsTest {
    private fun gapsAfterTyping(text: String): List<Int> {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(CardNumberWatcher(field.context, 14f))
        field.setText(text)
        val typed = field.text
        return typed.getSpans(0, typed.length, ReplacementSpan::class.java)
            .map { typed.getSpanStart(it) }.sorted()
    }

    @Test
    fun landlineGroupsAfterTheCityCode() {
        // 021 ends at index 2 and 1234 at index 6; the final 5678 gets no span.
        assertEquals(listOf(2, 6), gapsAfterTyping("02112345678"))
    }

    @Test
    fun mobileGroupsAfterTheOperatorPrefix() {
        // 0912 ends at index 3 and 123 at index 6, leaving 4567 without a span.
        assertEquals(listOf(3, 6), gapsAfterTyping("09121234567"))
    }
}
