package extensions

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.ext.AppUtils

/** The number with thousands separators, as AppUtils.formatNumber writes it. */
fun Long.formatNumber(): String = AppUtils.formatNumber(this)

/** The colour [resId] resolved against this view's context. */
fun View.resolveColor(resId: Int): Int = ContextCompat.getColor(context, resId)

/** The colour [resId] resolved against this context. */
fun android.content.Context.resolveColor(resId: Int): Int = ContextCompat.getColor(this, resId)
