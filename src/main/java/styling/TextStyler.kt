package styling

import android.widget.TextView

/** The text styling the tab bar calls by this name. */
object TextStyler {

    /** A tab's label: up to two lines, so a long one wraps whole rather than being cut. */
    fun styleTab(view: TextView) = view.setMaxLines(2)
}
