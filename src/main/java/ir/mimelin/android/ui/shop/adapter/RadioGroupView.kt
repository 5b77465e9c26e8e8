/*
 * Stacks a right-aligned title above a radio group in a vertical linear layout. Both are public,
 * so the caller fills in the title and adds the buttons.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioGroup

import app.bill.LayoutParamsFactory

import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class RadioGroupView(context: Context) : LinearLayout(context) {
    val tvTitle: HSTextView = HSTextView(context, R.font.title_font, color = R.color.blueyLightGrey)
    val radioGroup: RadioGroup = RadioGroup(context)

    init {
        orientation = VERTICAL
        // Gravity.RIGHT keeps the title at the right edge, 8 in from it, whatever the layout
        // direction.
        addView(
            tvTitle,
            LayoutParamsFactory.linearParamsWithGravity(matchParent, wrapContent, Gravity.RIGHT, rightMargin = 8)
        )
        addView(radioGroup, LayoutParamsFactory.linearParams(matchParent, wrapContent))
    }
}
