package views

import android.view.View

/** Paints the view's background in [color] (a resolved colour int). */
fun View.styleBackground(color: Int) = setBackgroundColor(color)
