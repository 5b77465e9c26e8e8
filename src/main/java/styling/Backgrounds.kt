package styling

import android.view.View

/** Paints the view's background in [color] (a resolved colour int). */
fun View.applyBackground(color: Int) = setBackgroundColor(color)

/** Sets the view's background to the drawable or colour resource [resId]. */
fun View.setBackgroundRes(resId: Int) = setBackgroundResource(resId)
