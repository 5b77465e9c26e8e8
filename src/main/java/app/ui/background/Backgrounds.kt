package app.ui.background

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Fills the view's background with the colour [colorRes]. */
fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
