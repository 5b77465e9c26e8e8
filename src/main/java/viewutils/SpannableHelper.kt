package viewutils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import app.ui.ext.AppUtils

/**
 * Spans for "label: value" texts: the label and the value each with its own colour, typeface and
 * size (sp).
 */
object SpannableHelper {
    fun labeledText(
        label: String,
        value: String,
        labelColor: Int,
        valueColor: Int,
        labelTypeface: Typeface?,
        valueTypeface: Typeface?,
        labelSize: Float,
        valueSize: Float,
    ): SpannableStringBuilder =
        AppUtils.buildJoinedSpan(label, value, labelColor, valueColor, labelTypeface, valueTypeface, labelSize, valueSize)
}
