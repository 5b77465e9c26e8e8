/*
 * Turns the four font resources in res/font into Typefaces and hands them out under many names.
 * Each of the four weight functions calls getFont(context, font), which asks ResourcesCompat for
 * the resource and falls back to Typeface.DEFAULT when it returns null, so callers always get a
 * non-null Typeface. Every other member forwards to one of those four, so changing a weight's
 * resource there changes all of its aliases. Nothing is cached in this object; each call asks
 * ResourcesCompat again.
 */
package app.ui.ext

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R

/**
 * The app's typefaces, read from res/font. The callers name the same four weights (regular,
 * medium, bold, light) by their role on screen; each role maps to one weight here.
 */
object FontUtils {
    /**
     * This is the one place a resource id becomes a Typeface. A null from ResourcesCompat becomes
     * Typeface.DEFAULT, so no caller has to check for null.
     */
    @JvmStatic
    fun getFont(context: Context, font: Int): Typeface = ResourcesCompat.getFont(context, font) ?: Typeface.DEFAULT

    /**
     * These are the four weights; each alias below ends in exactly one of them.
     */
    @JvmStatic fun regular(context: Context): Typeface = getFont(context, R.font.regular)
    @JvmStatic fun medium(context: Context): Typeface = getFont(context, R.font.medium)
    @JvmStatic fun bold(context: Context): Typeface = getFont(context, R.font.bold)
    @JvmStatic fun light(context: Context): Typeface = getFont(context, R.font.light)

    /**
     * Aliases for the regular weight. This getFont overload takes only a context and is not the
     * resource lookup above, which also takes a font id. Despite its name, getNormalString returns
     * a Typeface too.
     */
    @JvmStatic fun getFont(context: Context) = regular(context)
    @JvmStatic fun getTypeface(context: Context) = regular(context)
    @JvmStatic fun typeface(context: Context) = regular(context)
    @JvmStatic fun getRegular(context: Context) = regular(context)
    @JvmStatic fun getRegularFont(context: Context) = regular(context)
    @JvmStatic fun getRegularTypeface(context: Context) = regular(context)
    @JvmStatic fun regularTypeface(context: Context) = regular(context)
    @JvmStatic fun defaultTypeface(context: Context) = regular(context)
    @JvmStatic fun getDefaultTypeface(context: Context) = regular(context)
    @JvmStatic fun customFont(context: Context) = regular(context)
    @JvmStatic fun appTypeface(context: Context) = regular(context)
    @JvmStatic fun getBodyTypeface(context: Context) = regular(context)
    @JvmStatic fun getNormalString(context: Context) = regular(context)
    @JvmStatic fun getOptionTypeface(context: Context) = regular(context)
    @JvmStatic fun getSecondaryTypeface(context: Context) = regular(context)
    @JvmStatic fun secondaryFont(context: Context) = regular(context)
    @JvmStatic fun numberTypeface(context: Context) = regular(context)

    /**
     * Aliases for the medium weight, getDemiBold among them.
     */
    @JvmStatic fun getMedium(context: Context) = medium(context)
    @JvmStatic fun getMediumFont(context: Context) = medium(context)
    @JvmStatic fun getMediumTypeface(context: Context) = medium(context)
    @JvmStatic fun faMd(context: Context) = medium(context)
    @JvmStatic fun getDemiBold(context: Context) = medium(context)
    @JvmStatic fun activeTypeface(context: Context) = medium(context)
    @JvmStatic fun getPrimaryTypeface(context: Context) = medium(context)
    @JvmStatic fun primaryFont(context: Context) = medium(context)
    @JvmStatic fun getPriceTypeface(context: Context) = medium(context)

    /**
     * Aliases for the bold weight.
     */
    @JvmStatic fun getBold(context: Context) = bold(context)
    @JvmStatic fun getBoldFont(context: Context) = bold(context)
    @JvmStatic fun getBoldTypeface(context: Context) = bold(context)
    @JvmStatic fun getTypefaceBold(context: Context) = bold(context)
    @JvmStatic fun faBd(context: Context) = bold(context)
    @JvmStatic fun emphasisTypeface(context: Context) = bold(context)
    @JvmStatic fun getTitleTypeface(context: Context) = bold(context)

    /**
     * Aliases for the light weight.
     */
    @JvmStatic fun lightTypeface(context: Context) = light(context)
    @JvmStatic fun getLightFont(context: Context) = light(context)
    @JvmStatic fun getLightTypeface(context: Context) = light(context)
    @JvmStatic fun smallFont(context: Context) = light(context)
    @JvmStatic fun getUnitTypeface(context: Context) = light(context)
}
