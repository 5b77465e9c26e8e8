package compat

import android.content.Context
import android.graphics.drawable.Drawable

/** The drawable for the running theme, as an extension (TabedView and TabedActivityView read it so). */
fun Context.getDrawableCompat(resId: Int): Drawable? = ColorCompat.getDrawable(this, resId)
