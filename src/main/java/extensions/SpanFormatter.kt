package extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils

/**
 * [AppUtils.buildSpacedSpan] under the names a product's specification row gives its parts: the
 * title, then the value, each in its own colour and font.
 */
object SpanFormatter {
    fun buildSpacedSpan(
        firstText: String,
        firstTextColor: Int,
        firstTextStyle: Typeface?,
        secondText: String,
        secondTextColor: Int,
        secondTextStyle: Typeface?,
        textSize: Float,
        separatorSize: Float
    ): SpannableStringBuilder = AppUtils.buildSpacedSpan(
        firstText, secondText, firstTextColor, secondTextColor, firstTextStyle, secondTextStyle, textSize, separatorSize
    )
}

/** The app's regular and bold typefaces, read as properties of a context. */
val Context.fontRegular: Typeface? get() = FontUtils.regular(this)
val Context.fontBoldTypeface: Typeface? get() = FontUtils.bold(this)
