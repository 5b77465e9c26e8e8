/*
 * Adds blank gaps after certain characters of an editable text without inserting any characters.
 * The gap width is measured once at construction. On each edit, afterTextChanged hands the text to
 * applyGaps, which removes the old GapSpan markers and adds new ones at fixed positions chosen by
 * Operator.detect. A GapSpan reports its character's width plus the gap but draws only the
 * character, so the gap shows as empty space after it.
 */
package app.bill

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.TypedValue
import android.widget.TextView
import ir.mimelin.android.helper.Operator

class CardNumberWatcher : TextWatcher {
	private var gapWidth: Int = 0
	private var maxLength: Int = UNSET
	private var updating = false

	constructor(textView: TextView)
	{
		// With the default of 1.0, the gap equals the width of one "x" in the view's current
		// paint, truncated to whole pixels.
		setGapWidthFromText(textView, 1.0f)
	}

	constructor(textView: TextView, em: Float)
	{
		setGapWidthFromText(textView, em)
	}

	constructor(context: Context, textSizeSp: Float)
	{
		setGapWidthFromSp(context, textSizeSp)
	}

	/** Set the gap width as a fraction of the “x” width of the supplied TextView. */
	fun setGapWidthFromText(textView: TextView, em: Float)
	{
		val xWidth = textView.paint.measureText("x")
		setGapWidth((xWidth * em).toInt())
	}

	/** Set gap width directly in pixels. */
	fun setGapWidth(px: Int)
	{
		gapWidth = px
	}

	/** Set gap width with a value in scaled pixels (sp). */
	fun setGapWidthFromSp(context: Context, sp: Float)
	{
		val px = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP,
			sp,
			context.resources.displayMetrics
		)
		setGapWidth(px.toInt())
	}

	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
	{
		/* no-op */
	}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
	{
		/* no-op */
	}

	override fun afterTextChanged(s: Editable)
	{
		if (updating) return
		updating = true
        // The replace call inside applyGaps notifies this watcher again on the same Editable, and
        // the flag makes that nested call return at once instead of recursing.
        applyGaps(s, gapWidth, maxLength)
		updating = false
	}

	// ===================== Internals ===========================================================

	private class GapSpan(private val width: Int) : ReplacementSpan()
	{
		override fun getSize(
			paint: Paint,
			text: CharSequence,
			start: Int,
			end: Int,
			fm: Paint.FontMetricsInt?
		): Int
		{
			// Width = blank gap + width of replaced digit(s)
			var digitWidth = 0
			val widths = FloatArray(end - start)
			paint.getTextWidths(text, start, end, widths)
			// Each glyph width is truncated before summing, so the reserved space can be slightly
			// narrower than the drawn text plus the gap.
			for (w in widths) digitWidth += w.toInt()
			return width + digitWidth
		}

		override fun draw(
			canvas: Canvas,
			text: CharSequence,
			start: Int,
			end: Int,
			x: Float,
			top: Int,
			y: Int,
			bottom: Int,
			paint: Paint
		)
		{
			// Draw the replaced digit(s); the gap comes from the extra width in getSize.
			canvas.drawText(text, start, end, x, y.toFloat(), paint)
		}
	}

	companion object {
		const val UNSET = -1

		fun applyGaps(ccNumber: Editable, gapWidth: Int, maxLength: Int)
		{
			val length = ccNumber.length

			// Remove existing spans first
			for (span in ccNumber.getSpans(0, ccNumber.length, GapSpan::class.java))
				ccNumber.removeSpan(span)
			// Enforce optional max length
			if (maxLength > 0 && length > maxLength - 1)
			{
				ccNumber.replace(maxLength, length, "")
			}
			for (i in 0 until length) {
				// Example with "12345678": the else branch spans index 3 once i reaches 4 and
				// index 6 once i reaches 7, showing "1234 567 8". The MOKHABERAT branch spans
				// indexes 2 and 6 instead, showing "123 4567 8".
				if (Operator.detect(ccNumber.toString()) == Operator.MOKHABERAT)
				{
					if (i == 3)
					{
						ccNumber.setSpan(GapSpan(gapWidth), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
					}
					if (i == 7)
					{
						ccNumber.setSpan(GapSpan(gapWidth), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
					}
                }
				else{
					if (i == 4)
					{
						ccNumber.setSpan(GapSpan(gapWidth), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
					}
					if (i == 7)
					{
						ccNumber.setSpan(GapSpan(gapWidth), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
					}
				}
			}
		}
	}
}
