/*
 * Shows a single blank gap after the fifth character of an editable text, leaving the text itself
 * unchanged. The constructor sizes the gap as the view's "x" width times em. Each edit then
 * reaches applyGaps through afterTextChanged, which clears earlier GapSpan markers and adds one
 * again. GapSpan reports the character's width plus the gap but draws only the character.
 */
package app.bill

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.widget.TextView

class SingleGapWatcher(textView: TextView, em: Float) : TextWatcher {
	private var gapWidth: Int = 0
	private var maxLength: Int = UNSET
	private var updating = false

	init {
		setGapWidthFromText(textView, em)
	}

	fun setGapWidthFromText(textView: TextView, em: Float) {
		val xWidth = textView.paint.measureText("x")
		setGapWidth((xWidth * em).toInt())
	}

	fun setGapWidth(px: Int) {
		gapWidth = px
	}

	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
		/* no-op */
	}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		/* no-op */
	}

	override fun afterTextChanged(s: Editable) {
		if (updating) return
		// This guards against re-entry, since replace in applyGaps notifies this watcher again on
		// the same text.
		updating = true
		applyGaps(s, gapWidth, maxLength)
		updating = false
	}

	// ===================== Internals ===========================================================

	private class GapSpan(private val width: Int) : ReplacementSpan() {
		override fun getSize(
			paint: Paint,
			text: CharSequence,
			start: Int,
			end: Int,
			fm: Paint.FontMetricsInt?
		): Int {
			// Width = blank gap + width of replaced digit(s)
			var digitWidth = 0
			val widths = FloatArray(end - start)
			paint.getTextWidths(text, start, end, widths)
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
		) {
			// Draw the replaced digit(s); the gap comes from the extra width in getSize.
			canvas.drawText(text, start, end, x, y.toFloat(), paint)
		}
	}

	companion object {
		const val UNSET = -1

		fun applyGaps(ccNumber: Editable, gapWidth: Int, maxLength: Int) {
			val length = ccNumber.length

			// Remove existing spans first
			for (span in ccNumber.getSpans(0, ccNumber.length, GapSpan::class.java))
				ccNumber.removeSpan(span)
			// Enforce optional max length
			if (maxLength > 0 && length > maxLength - 1) {
				ccNumber.replace(maxLength, length, "")
			}
			for (i in 0 until length) {
				// The span is only added when the text has at least six characters, so "123456"
				// shows as "12345 6", while "12345" shows with no gap.
				if (i == 5) {
					ccNumber.setSpan(GapSpan(gapWidth), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
			}
		}
	}
}
