package app.ui.styling

import android.view.Gravity
import android.widget.TextView

/**
 * The app bar title's look: centred in its space, as the other app bar (createAppBar) centres its
 * title.
 */
fun TextView.style() {
    gravity = Gravity.CENTER
}
