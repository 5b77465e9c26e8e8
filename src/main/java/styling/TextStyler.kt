package styling

import android.view.View
import android.widget.TextView

/**
 * Static colour and background helpers for views, in the call form the screens use
 * (`TextStyler.setTextColor(view, color)`); colours are resolved ints, backgrounds drawable ids.
 */
object TextStyler {

    @JvmStatic
    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)

    @JvmStatic
    fun setTextColorCompat(view: TextView, color: Int) = view.setTextColor(color)

    @JvmStatic
    fun applyTextColor(view: TextView, color: Int) = view.setTextColor(color)

    @JvmStatic
    fun applyHintColor(view: TextView, color: Int) = view.setHintTextColor(color)

    @JvmStatic
    fun setSingleLine(view: TextView, singleLine: Boolean) = view.setSingleLine(singleLine)

    /** A tab's label: up to two lines, so a long one wraps whole rather than being cut. */
    fun styleTab(view: TextView) = view.setMaxLines(2)

    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun setBackgroundColorCompat(view: View, color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun applyColor(view: View, color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)

    @JvmStatic
    fun setBackgroundResCompat(view: View, resId: Int) = view.setBackgroundResource(resId)

    @JvmStatic
    fun applyBackground(view: View, resId: Int) = view.setBackgroundResource(resId)
}
