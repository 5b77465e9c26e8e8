package styling

import android.widget.TextView

/** Text styling for the tab bar's labels. */
object TextStyler {

    /** A tab's label: up to two lines, so a long one wraps whole rather than being cut. */
    fun styleTab(view: TextView) = view.setMaxLines(2)
}
