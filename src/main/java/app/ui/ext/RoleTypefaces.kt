package app.ui.ext

import android.content.Context
import android.graphics.Typeface

/** The typefaces the code-built cards (app.ui3) set by a text's role; the app has one font, FontUtils' regular. */
fun Context.captionTypeface(): Typeface = FontUtils.regular(this)

fun Context.labelTypeface(): Typeface = FontUtils.regular(this)

fun Context.priceTypeface(): Typeface = FontUtils.regular(this)
