package utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import app.ui.ext.FontUtils
import app.ui.ext.setTintColor

/** The app's typefaces, read on a context (the app has no semi-bold of its own: bold stands in). */
fun Context.fontRegular(): Typeface? = FontUtils.regular(this)

fun Context.fontMedium(): Typeface? = FontUtils.medium(this)

fun Context.fontBold(): Typeface? = FontUtils.bold(this)

fun Context.fontSemiBold(): Typeface? = FontUtils.bold(this)

/** Hides the view (GONE). */
fun View.gone() {
    visibility = View.GONE
}

/** Hides [child], a view of this layout. */
fun ViewGroup.gone(child: View) = child.gone()

/** Shows the view when [show] holds, else hides it (GONE). */
fun View.visibleIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Nudges [view] (a handle) up and back, hinting that it can be pulled, then runs [onEnd].
 */
fun animateChevron(view: View, onEnd: () -> Unit) {
    val lift = -4 * view.resources.displayMetrics.density
    view.animate().translationY(lift).setDuration(250).withEndAction {
        view.animate().translationY(0f).setDuration(250).withEndAction { onEnd() }.start()
    }.start()
}

/** The icon's tint, as a colour resource (write-only). */
var android.widget.ImageView.tintColor: Int
    get() = throw UnsupportedOperationException("write-only property")
    set(value) = setTintColor(value)

/** A click listener that is handed the clicked view. */
inline fun View.onClick(crossinline handler: (View) -> Unit) = setOnClickListener { handler(it) }

/** Shows the view (VISIBLE). */
fun View.visible() {
    visibility = View.VISIBLE
}

/** A string of the app's resources, read through the view's context. */
fun View.getString(resId: Int): String = context.getString(resId)
