package extensions

import android.view.View

/** Gives the view a plain background of this colour (a colour value, not a resource). */
fun applyBackground(view: View, color: Int) = view.setBackgroundColor(color)
