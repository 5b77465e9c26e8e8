package styling

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ir.mimelin.android.utils.dpToPxInt

/** Shows the drawable [resId] in [view]. */
fun setImageRes(view: ImageView, resId: Int) = view.setImageResource(resId)

/** The same padding, in pixels, on the left and on the right. */
fun View.setPaddingHorizontal(px: Int) = setPadding(px, paddingTop, px, paddingBottom)

/** The same margin, in pixels, on the left and on the right (the view gets margin params if it has none). */
fun View.setMarginHorizontal(px: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.leftMargin = px
    params.rightMargin = px
    layoutParams = params
}

/** A square-cornered grey outline, one dp wide, as the background, with [px] pixels of room inside it. */
fun View.applySquareBorder(px: Int) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(1.dpToPxInt(), Color.LTGRAY)
    }
    setPadding(px, px, px, px)
}
