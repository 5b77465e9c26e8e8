package textstyle

import android.widget.TextView
import app.ui.ext.FontUtils

/** The app's default text style: the regular typeface (callers set size and colour themselves). */
fun TextView.applyDefaultStyle() {
    typeface = FontUtils.getTypeface(context)
}
