package style

import android.view.View

/** The same padding on every side, in pixels. */
fun View.applyPadding(padding: Int) = setPadding(padding, padding, padding, padding)
