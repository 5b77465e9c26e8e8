package ir.mimelin.android.helper

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/** Draws its text in [typeface], at [size] pixels when given (not 0) and in [color] when given. */
class CustomTypefaceSpan @JvmOverloads constructor(
    family: String,
    private val typeface: Typeface?,
    private val size: Number = 0,
    private val color: Int? = null
) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) = apply(ds)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        typeface?.let { paint.typeface = it }
        if (size.toFloat() > 0f) paint.textSize = size.toFloat()
        color?.let { paint.color = it }
    }
}
