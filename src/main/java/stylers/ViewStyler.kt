package stylers

import android.widget.TextView
import app.ui.ext.FontUtils

/** Gives a text built in code the app's text style (its regular typeface). */
object ViewStyler {
    @JvmStatic
    fun applyStyle(view: TextView) {
        view.typeface = FontUtils.regular(view.context)
    }
}
