/*
 * Shows characters in groups of three counted from the right, separated by commas that are drawn
 * but never inserted into the text. afterTextChanged passes the Editable to applyGaps. applyGaps
 * removes the old PaddingSpan markers and puts a new one over the last character before each
 * three-character boundary. Each PaddingSpan widens its character by gapWidth and draws it
 * followed by ",", so the comma sits in that added space.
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
import app.ui.ext.Logger

class PaddingSpanWatcher : TextWatcher {
		private var gapWidth: Int = 0
		private var maxLength: Int = UNSET
		private var updating = false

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
			// The flag stops the replace call in applyGaps from running this method again on the
			// text it is still editing.
			applyGaps(s, gapWidth,maxLength)
			updating = false
		}

		// ===================== Internals ===========================================================

		private class PaddingSpan(private val width: Int) : ReplacementSpan()
		{

			val tag: String = "PaddingRightSpan"

			override fun getSize(
				paint: Paint,
				text: CharSequence,
				start: Int,
				end: Int,
				fm: Paint.FontMetricsInt?
			): Int
			{
				// This logs on every measure, which happens on each layout pass.
				Logger.log("$tag , getSize , text=${text} , start = ${start} ,end = ${end} ")
				// Width = blank gap + width of replaced digit(s)
				var digitWidth = 0
				val widths = FloatArray(end - start)
				paint.getTextWidths(text, start, end, widths)
				for (w in widths) digitWidth += w.toInt()
				return width + digitWidth
			}

			/**
			 * The comma is drawn right after the characters, in the gapWidth space that getSize
			 * reserved. Its own width is never measured.
			 */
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

				Logger.log("$tag , draw , text=${text} , start = ${start} ,end = ${end} , x=${x} , y = ${y} ")
				// Draw the replaced digit(s) followed by a comma separator.
				canvas.drawText(text.subSequence(start, end).toString()+",", 0,(text.subSequence(start, end).toString()+",").length, x, y.toFloat(), paint)
			}
		}


	companion object {
		const val UNSET = -1

		fun applyGaps(ccNumber: Editable, gapWidth: Int, maxLength: Int)
		{
			val length = ccNumber.length
			// Remove existing spans first
			for (span in ccNumber.getSpans(0, ccNumber.length, PaddingSpan::class.java))
				ccNumber.removeSpan(span)
			// Enforce optional max length
			if (maxLength > 0 && length > maxLength - 1)
			{
				ccNumber.replace(maxLength, length, "")
			}
			for (i in 0 until length) {
				// Boundaries are counted from the end. For "1234567" (length 7), i = 3 spans index
				// 3 and i = 6 spans index 0, so the text shows as "1,234,567".
				if (i != 0 && i % 3 == 0)
				{
					ccNumber.setSpan(
						PaddingSpan(gapWidth),
						length-i - 1,
						length-i,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
		}
	}
}
