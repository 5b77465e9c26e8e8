package extensions

import android.content.Context
import android.graphics.Typeface
import android.view.View
import app.ui.ext.FontUtils
import ir.mimelin.android.R

/** Hides the view (GONE) / shows it. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** The app's regular typeface. */
fun getRegularTypeface(context: Context): Typeface? = FontUtils.getRegular(context)

/** The placeholder look of a view whose content is still loading. */
fun View.setLoadingBackground() {
    setBackgroundResource(R.drawable.bg_loading_gradient)
}
