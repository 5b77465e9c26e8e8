/*
 * Draws a divider drawable under each visible RecyclerView row in onDraw, so it paints beneath the
 * items and adds no offsets to their layout.
 */
package app.bill

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.R
import ir.mimelin.android.utils.getDrawableOrNull

class DividerDecoration(context: Context,
                        dividerInset: Float
  ) : RecyclerView.ItemDecoration() {
    private val divider   = context.getDrawableOrNull(R.drawable.divider)
    private val inset     = dpToPx(dividerInset)

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val paddingLeft = parent.paddingLeft
        val width       = parent.width
        val paddingRight = parent.paddingRight

        val outerWidth = width - paddingRight
        // The inset trims only the right end: with width 1080, right padding 0 and inset 48, the
        // divider runs from the left padding to 1032.
        val innerWidth = outerWidth - inset

        for (it in 0 until parent.childCount) {
            val child   = parent.getChildAt(it)
            val params  = child.layoutParams as RecyclerView.LayoutParams
            val top     = child.bottom + params.bottomMargin
            // The height is the drawable's own; with no drawable, nothing is drawn.
            val bottom  = top + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(paddingLeft, top, innerWidth, bottom)
            divider?.draw(c)
        }
    }
}
