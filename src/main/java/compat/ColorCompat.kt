package compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Colours and drawables read from the app's resources for the running theme.
 */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorCompat(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? = ContextCompat.getColorStateList(context, resId)

    /** The colour as a state list, the form a ripple takes. */
    @JvmStatic
    fun getRippleColor(context: Context, resId: Int): ColorStateList = ColorStateList.valueOf(getColor(context, resId))

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
