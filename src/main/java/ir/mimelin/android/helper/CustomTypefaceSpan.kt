package ir.mimelin.android.helper

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws its text with the given typeface and text size (in pixels), and colour when one is given.
 */
class CustomTypefaceSpan(
    family: String,
    private val typeface: Typeface?,
    private val size: Number,
    private val color: Int? = null
) : TypefaceSpan(family) {

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
        color?.let { paint.color = it }
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        typeface?.let { paint.typeface = it }
        if (size.toFloat() > 0) paint.textSize = size.toFloat()
    }
}
