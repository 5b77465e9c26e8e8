/*
 * Context and String extensions for theme lookup, status-bar colour and digit normalisation, plus
 * a ContextUtils object that exposes two of them as static methods for Java callers.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue

fun Context.resolveThemeAttribute(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // Gives 0 when the attribute is missing or holds a literal value rather than a resource
    // reference.
    return typedValue.resourceId
}

fun Context.setStatusBarColor2(color: Int) {
    // Any other Context, or a device below API 21, is left unchanged.
    if (this is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = window
        window.statusBarColor = color
    }
}

/**
 * Maps both Persian and Arabic-Indic digits to ASCII and leaves all other characters as they are,
 * so "۱۲٣" becomes "123".
 */
fun String.toEnglishDigits(): String =
    replace("۰", "0")
        .replace("۱", "1")
        .replace("۲", "2")
        .replace("۳", "3")
        .replace("۴", "4")
        .replace("۵", "5")
        .replace("۶", "6")
        .replace("۷", "7")
        .replace("۸", "8")
        .replace("۹", "9")
        .replace("٠", "0")
        .replace("١", "1")
        .replace("٢", "2")
        .replace("٣", "3")
        .replace("٤", "4")
        .replace("٥", "5")
        .replace("٦", "6")
        .replace("٧", "7")
        .replace("٨", "8")
        .replace("٩", "9")

/** The static form of these helpers, as ContextUtils.toEnglishDigits(text) is called. */
object ContextUtils {
    @JvmStatic
    fun toEnglishDigits(text: String): String = text.toEnglishDigits()

    @JvmStatic
    fun resolveThemeAttribute(context: Context, attr: Int): Int = context.resolveThemeAttribute(attr)
}
