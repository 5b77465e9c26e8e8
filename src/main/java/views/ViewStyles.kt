package views

import android.view.View

/** Paints the view's background in [color] (a resolved colour int). */
fun View.styleBackground(color: Int) = setBackgroundColor(color)

/** Sets the text's colour to [color] (a resolved colour int). */
fun android.widget.TextView.applyTextColor(color: Int) = setTextColor(color)

/** Paints the view's background in the colour resource [colorRes]. */
fun View.applyBackgroundColor(colorRes: Int) = setBackgroundResource(colorRes)

fun View.applyBackground(drawable: android.graphics.drawable.Drawable?) {
    background = drawable
}

/** The field's box corner radius in px: setting it rounds all four corners. */
var ir.mimelin.android.widget.HSTextInputLayout.cornerRadius: Int
    get() = boxCornerRadiusTopStart.toInt()
    set(value) = styleInputBackground(value)
