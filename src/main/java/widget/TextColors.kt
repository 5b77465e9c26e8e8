package widget

import android.widget.TextView
import androidx.annotation.ColorInt

/** Sets the text colour (a colour value, not a resource id). */
fun TextView.applyTextColor(@ColorInt color: Int) = setTextColor(color)
