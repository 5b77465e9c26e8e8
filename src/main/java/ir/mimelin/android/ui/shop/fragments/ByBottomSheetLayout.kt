/*
 * Builds a right-to-left constraint layout holding one small text view in the action colour. The
 * text view sits 18 dp in from the start edge, which is the right side under RTL, and 18 dp down
 * from the top.
 */
package ir.mimelin.android.ui.shop.fragments

import ir.mimelin.android.R
import android.content.Context
import android.util.LayoutDirection
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

class ByBottomSheetLayout(context: Context) : ConstraintLayout(context) {
    init {
        id = generateViewId()
        layoutDirection = LayoutDirection.RTL
        // The text view is kept in a local rather than a field, so callers can reach it only
        // through the layout's children.
        val tvBuy: TextView = HSTextView(context, color = R.color.action_color, textSize = 12f)
        tvBuy.id = generateViewId()
        addView(tvBuy)

        ConstraintSet().run {
            clone(this@ByBottomSheetLayout)
            connect(tvBuy.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 18.dpToPxInt())
            connect(tvBuy.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 18.dpToPxInt())
            applyTo(this@ByBottomSheetLayout)
        }
    }
}
