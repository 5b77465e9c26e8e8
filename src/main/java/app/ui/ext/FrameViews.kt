package app.ui.ext

import android.view.View

/** Shows a click frame laid over a field, so that it takes the field's taps. */
fun View.setFrameClickable() {
    visibility = View.VISIBLE
    isClickable = true
}
