package ir.mimelin.android.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import date.ExpiryDate
import java.math.BigInteger
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.ceil

/**
 * Returns null instead of throwing when resId names no drawable.
 */
fun Context.getDrawableOrNull(resId: Int) = try {
    androidx.appcompat.content.res.AppCompatResources.getDrawable(this, resId)
} catch (e: Resources.NotFoundException) {
    null
}

/** The call form getDrawableOrNull(context, resId) that callers also use. */
@JvmName("getDrawableOrNullOf")
fun getDrawableOrNull(context: Context, resId: Int) = context.getDrawableOrNull(resId)


/**
 * Below Lollipop this does nothing and the drawable keeps its color.
 */
fun Drawable.setTintCompat(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setTint(color)
    }
}

/**
 * Builds a new list, so later changes to it leave the receiver untouched.
 */
fun <T> List<T>.toArrayList() = ArrayList<T>().also { it.addAll(this) }

/**
 * Pads month and day to two digits, e.g. 3 and 7 become 03 and 07. The year is not padded.
 */
fun ExpiryDate.formatDate(): String {
    return String.format(
        Locale.US,
        "%d/%s/%s",
        year(),
        if (month() < 10) "0${month()}" else month(),
        if (day() < 10) "0${day()}" else day()
    )
}



/**
 * Rounds up, e.g. density 2.625 times 10 dp is 26.25, which becomes 27 px. Zero returns 0 without
 * reading display metrics.
 */
fun dpToPx(dp: Float): Int {
   return  if (dp == 0F) {
        0 // This means we don't try to converting if value is 0
   } else ceil((Resources.getSystem().displayMetrics.density * dp).toDouble()).toInt()
}
fun dpToPxInt(dp: Int): Int {
    return  if (dp == 0) {
        0 // This means we don't try to converting if value is 0
    } else ceil((Resources.getSystem().displayMetrics.density * dp).toDouble()).toInt()
}

fun Float.dpToPx() = dpToPx(this).toFloat()

/** dp in pixels as a Float (a corner radius). */
@JvmName("dpIntToPx")
fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat()).toFloat()

fun Int.intDpToPx() = dpToPxInt(this).toFloat()

/** 4.dpToPx(): whole dp to pixels, as the Float that elevations, radii and animations take. */
fun Int.dpToPx(): Float = dpToPxInt(this).toFloat()

/** The call forms of the two conversions above that callers also use (4.dpToPxInt(), intDpToPx(4)). */
@JvmName("dpToPxIntOf")
fun Int.dpToPxInt(): Int = dpToPxInt(this)

@JvmName("intDpToPxOf")
fun intDpToPx(dp: Int): Float = dpToPxInt(dp).toFloat()

/** The property forms (16.dpToPxInt, 16.intDpToPx) that callers also use. */
val Int.dpToPxInt: Int get() = dpToPxInt(this)

val Int.intDpToPx: Float get() = dpToPxInt(this).toFloat()

/** More forms callers use: dpF(8) and 0.5f.dpToPxFloat() in pixels as Float, 1f.floatDpToPxInt() as Int. */
fun dpF(dp: Int): Float = dpToPxInt(dp).toFloat()

fun Float.dpToPxFloat(): Float = dpToPx(this).toFloat()

fun Float.floatDpToPxInt(): Int = dpToPx(this)

/**
 * Resolve the color with given resource [id] taking current theme into consideration.
 *
 * @return Current theme's color associated with requested color resource.
 */
fun Context.getColorCompat(@ColorRes id: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(id, theme)
    } else @Suppress("DEPRECATION") resources.getColor(id)
}

/** The call form getColorCompat(context, id) that callers also use. */
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

/**
 * Resolve the color state list with given resource [id] taking current theme into consideration.
 *
 * @return Current theme's color state list associated with requested color state resource.
 */
fun Context.getColorStateListCompat(@ColorRes id: Int): ColorStateList {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColorStateList(id, theme)
    } else resources.getColorStateList(id)
}

/**
 * Signum 1 reads the bytes as unsigned. toString drops leading zeros, which are padded back to two
 * hex digits per byte, e.g. {0x00, 0x0f} gives "f", then "000f".
 */
@Throws(NoSuchAlgorithmException::class)
fun toHexString(array: ByteArray): String {
    val bi = BigInteger( /*signum*/1, array)

    var format = bi.toString( /*radix*/16)
    val paddingLength = array.size * 2 - format.length
    if (paddingLength > 0) {
        return String.format("%0" + paddingLength + "d", 0) + format
    } else {
        return format
    }
}
