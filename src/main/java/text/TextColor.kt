package text

import android.widget.TextView

/** Sets the text's colour (a colour value, not a resource). */
fun TextView.txtColor(color: Int) = setTextColor(color)
