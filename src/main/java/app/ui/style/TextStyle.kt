package app.ui.style

import android.widget.TextView
import app.ui.ext.FontUtils

/** The app's text style on a code-built label (IconTextLayout): its font, before the label sets its own. */
fun TextView.applyTextStyle() {
    typeface = FontUtils.regular(context)
}
