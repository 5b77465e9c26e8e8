package viewstyle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Gives every text below this view (and this one, if it is a text) the colour value [color]. */
fun View.recursiveColor(color: Int) {
    if (this is TextView) setTextColor(color)
    if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).recursiveColor(color) }
}
