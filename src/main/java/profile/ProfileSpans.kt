package profile

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import app.ui.ext.AppUtils

/**
 * [AppUtils.buildSpacedSpan] under the argument names the profile header passes (the first text,
 * a space, the second text, each with its colour, typeface and size).
 */
fun AppUtils.buildSpacedSpan(
    first: String,
    secondText: String,
    firstTextColor: Int,
    secondTextColor: Int,
    firstTypeface: Typeface?,
    secondTypeface: Typeface?,
    firstTextSize: Float,
    secondTextSize: Float
): SpannableStringBuilder = buildSpacedSpan(
    first, secondText, firstTextColor, secondTextColor, firstTypeface, secondTypeface, firstTextSize, secondTextSize
)
