// Stand-in for splitties resources (not served): colours read from the resources and theme.
package splitties.resources

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun View.color(colorRes: Int): Int = context.color(colorRes)
fun Fragment.color(colorRes: Int): Int = requireContext().color(colorRes)
fun Ui.color(colorRes: Int): Int = ctx.color(colorRes)
