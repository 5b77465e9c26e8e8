// Stand-in for splitties dimensions (not served): dip/dp converted with the display density
// (dip is whole pixels, dp is always a Float).
package splitties.dimensions

import android.content.Context
import android.view.View
import splitties.views.dsl.core.Ui

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun Ui.dip(value: Int): Int = ctx.dip(value)
fun Ui.dip(value: Float): Int = ctx.dip(value)

fun Context.dp(value: Int): Float = dp(value.toFloat())
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density
fun View.dp(value: Int): Float = context.dp(value)
fun View.dp(value: Float): Float = context.dp(value)
fun Ui.dp(value: Int): Float = ctx.dp(value)
fun Ui.dp(value: Float): Float = ctx.dp(value)
