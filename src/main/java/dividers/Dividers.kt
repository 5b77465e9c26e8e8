package dividers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.ext.getDividerHeight
import ir.mimelin.android.R

/** A new full-width divider line, as tall as the app's divider height. */
fun createDivider(context: Context): View = View(context).apply {
    setBackgroundResource(R.color.textColorHint)
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight())
}
