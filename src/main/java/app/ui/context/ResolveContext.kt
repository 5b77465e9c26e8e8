package app.ui.context

import android.content.Context

/** The context a builder's views are made in (PriceCard's button); a builder's context is already themed. */
fun resolveContext(context: Context): Context = context
