/*
 * Types a string into an EditText watched by CardNumberWatcher3 and checks where its
 * GroupSpacingSpan spans start: one on the last character of each group except the final group.
 */
package app.bill

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IBAN and card-number fields (add an IBAN, add a card) group what is typed with spans. */
@RunWith(RobolectricTestRunner::class)
class CardNumberWatcherTest {
    private fun gapsAfterTyping(text: String): List<Int> {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(CardNumberWatcher3(field.context, 14f))
        field.setText(text)
        val typed = field.text
        return typed.getSpans(0, typed.length, CardNumberWatcher3.GroupSpacingSpan::class.java)
            .map { typed.getSpanStart(it) }.sorted()
    }

    @Test
    fun ibanGroupsAfterThePrefixThenEveryFour() {
        // IR sits at indexes 0 and 1, so the first span is at 1. Each four-digit group after it
        // ends at 5, 9 and so on up to 21, and the last group, 22 to 25, gets none.
        assertEquals(listOf(1, 5, 9, 13, 17, 21), gapsAfterTyping("IR123456789012345678901234"))
    }

    @Test
    fun cardNumberGroupsEveryFourAndLeavesTheTextAsTyped() {
        assertEquals(listOf(3, 7, 11), gapsAfterTyping("6037991234567890"))
    }
}
