/*
 * Stacks a title above a recycler view in a vertical linear layout. Both children are public, so
 * the caller sets the title text and gives the list its layout manager and adapter.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.bill.LayoutParamsFactory

import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class CheckListView(context: Context) : LinearLayout(context) {
    val tvTitle: HSTextView = HSTextView(context, R.font.title_font, color = R.color.blueyLightGrey)
    val rv: RecyclerView = RecyclerView(context)

    init {
        orientation = VERTICAL
        // Gravity.RIGHT pins the title to the right edge whatever the layout direction, and the
        // recycler below it gets a top margin of 8.
        addView(
            tvTitle,
            LayoutParamsFactory.linearParamsWithGravity(matchParent, wrapContent, Gravity.RIGHT, rightMargin = 16)
        )
        addView(
            rv,
            LayoutParamsFactory.linearParamsWithMargins(matchParent, wrapContent, topMargin = 8f)
        )
    }
}
