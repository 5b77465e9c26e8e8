/*
 * Formats a card number, or one starting with IR, by adding visual gaps between character groups
 * without inserting any characters. As a TextWatcher, afterTextChanged passes the whole Editable
 * to the companion's format. Format strips earlier GroupSpacingSpan marks and attaches new ones.
 * Each span reports its character as wider by the gap size, so the field keeps only the typed
 * characters.
 */
package app.bill

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.TypedValue

class CardNumberWatcher3(context: Context, textSizeSp: Float): TextWatcher {
    companion object {
        // Widens the last character of each group so the groups appear separated
        fun format(ccNumber: Editable, textSizePx: Int, maxLength: Int) {
            val length = ccNumber.length

            // Every call rebuilds the spacing from scratch; without removing old spans, a deletion
            // would leave gaps at stale positions.
            ccNumber.getSpans(0, ccNumber.length, GroupSpacingSpan::class.java).forEach { span -> ccNumber.removeSpan(span) }

            if (maxLength > 0 && length > (maxLength - 1)) {
                ccNumber.replace(maxLength, length, "")
            }

            // With the IR prefix the first gap follows the two letters and later ones follow every
            // four characters, e.g. IR1234567 gets spans on indexes 1 and 5 and shows as IR 1234
            // 567; otherwise a gap follows every fourth character.
            when (ccNumber.startsWith("IR")) {
                true ->
                    for (i in 0 until length) {
                        // A gap is added only once a character exists after it, so no trailing gap
                        // shows while typing.
                        if (i == 2) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 1, 2, SPAN_EXCLUSIVE_INCLUSIVE)
                        }

                        if (i == 6) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 5, 6, SPAN_EXCLUSIVE_INCLUSIVE)
                        }

                        if (i == 10) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 9, 10, SPAN_EXCLUSIVE_INCLUSIVE)
                        }

                        if (i == 14) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 13, 14, SPAN_EXCLUSIVE_INCLUSIVE)
                        }

                        if (i == 18) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 17, 18, SPAN_EXCLUSIVE_INCLUSIVE)
                        }

                        if (i == 22) {
                            ccNumber.setSpan(GroupSpacingSpan(textSizePx), 21, 22, SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                    }
                else -> for (i in 0 until length) {
                    // For 16 digits, spans land on indexes 3, 7 and 11, giving 1234 5678 9012
                    // 3456; index 15 gets one only from the 17th character on.
                    if (i == 4) {
                        ccNumber.setSpan(GroupSpacingSpan(textSizePx), 3, 4, SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    if (i == 8) {
                        ccNumber.setSpan(GroupSpacingSpan(textSizePx), 7, 8, SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    if (i == 12) {
                        ccNumber.setSpan(GroupSpacingSpan(textSizePx), 11, 12, SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    if (i == 16) {
                        ccNumber.setSpan(GroupSpacingSpan(textSizePx), 15, 16, SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    if (i == 20) {
                        ccNumber.setSpan(GroupSpacingSpan(textSizePx), 19, 20, SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
        }
    }

    private var editing   = false
    private var maxLength = -1
    private var textSizePx  = 0

    init { setTextSizeSp(context, textSizeSp) }

    private fun setTextSizeSp(context: Context, textSizeSp: Float) {
        // Sp values are scaled by display density and font scale, then truncated; e.g. 14sp at a
        // factor of 3 gives 42 px, the width of each gap.
        val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.resources.displayMetrics)
        setTextSizePx(textSizePx.toInt())
    }

    private fun setTextSizePx(textSizePx: Int) {
        this.textSizePx = textSizePx
    }

    override fun onTextChanged(cs: CharSequence, i: Int, i1: Int, i2: Int) = Unit

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // The flag stops re-entry while format edits the same Editable, since replacing text fires
        // this callback again.
        if (editing) return

        editing = true
        format(s, textSizePx, maxLength)
        editing = false
    }


    class GroupSpacingSpan(private val textSizePx: Int): ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fontMetrics: Paint.FontMetricsInt?
        ): Int {
            // Width of the covered text plus the extra group spacing
            val widths = FloatArray(end - start)
            paint.getTextWidths(text, start, end, widths)

            // Start from the gap size, then add each character's width truncated to whole pixels;
            // e.g. a 10.6 px digit with a 42 px gap yields 52.
            var w = textSizePx
            for (i in widths.indices)
                w += widths[i].toInt()
            return w
        }

        override fun draw(
            canvas: Canvas, text: CharSequence,
            start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int,
            paint: Paint
        ) {
            // Text is drawn at the span's start x, so the extra width from getSize falls to the
            // right of the character.
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }

    }

}
