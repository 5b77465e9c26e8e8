package ext

import android.view.View
import android.widget.EditText

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** The string resource, read through the view's context. */
fun View.string(resId: Int): String = context.getString(resId)

/** A one-line field whose text runs right to left. */
fun EditText.setupInput() {
    isSingleLine = true
    textDirection = View.TEXT_DIRECTION_RTL
}
