package extensions

import android.content.Context
import android.graphics.Typeface
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import android.text.SpannableStringBuilder

/** The app's regular font. */
fun Context.getFont(): Typeface? = FontUtils.getFont(this)

/** The app's bold font. */
fun Context.getBoldFont(): Typeface? = FontUtils.getBoldFont(this)

fun getRegularFont(context: Context): Typeface? = FontUtils.getRegularFont(context)

@JvmName("boldFontOf")
fun getBoldFont(context: Context): Typeface? = FontUtils.getBoldFont(context)

fun getMediumFont(context: Context): Typeface? = FontUtils.getMediumFont(context)

/**
 * [AppUtils.buildJoinedSpan] under the names its dashboard callers give the two parts: the
 * [prefix] (the amount) followed by the [suffix] (the unit), each in its own colour, font and size.
 */
fun AppUtils.buildJoinedSpan(
    prefix: String,
    suffix: String,
    prefixColor: Int,
    suffixColor: Int,
    prefixTypeface: Typeface?,
    suffixTypeface: Typeface?,
    prefixSizeValue: Float,
    suffixSizeValue: Float
): SpannableStringBuilder = buildJoinedSpan(
    prefix, suffix, prefixColor, suffixColor, prefixTypeface, suffixTypeface, prefixSizeValue, suffixSizeValue
)
