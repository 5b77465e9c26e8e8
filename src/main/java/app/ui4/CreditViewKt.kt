/*
 * Builds a CreditViewImpl on this context and runs init on it before returning it.
 */
package app.ui4

import android.content.Context

fun Context.creditDetails(init: CreditView.() -> Unit): CreditView {
  return CreditViewImpl(this).also { init(it) }
}
