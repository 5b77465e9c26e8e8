/*
 * Builds the personal insurance screen in code. A FrameLayout stacks a toolbar holder of
 * action-bar height at the top, then a content container with id R.id.container, then a 3dp shadow
 * strip over the container's top edge. The toolbar takes the theme's colorPrimary and has zero
 * elevation, so the separate shadow view draws the edge. Kotlin runs the init blocks and property
 * initializers in declaration order, so the toolbar, shadow and container all exist before the
 * last block adds them.
 */
package ir.mimelin.android.ui.vitrin.insurance.personal

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import ir.mimelin.android.R

import app.ui.ext.getActionBarHeight

import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomToolbar

class PersonalView @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {
    val mToolbar: CustomToolbar = CustomToolbar(context)
    val mToolbarShadow: View

    init {
        // Index 0 of the returned array is colorPrimary, with 0 if the theme does not resolve it.
        // recycle returns the array and must come after the read.
        context.obtainStyledAttributes(TypedValue().data, arrayOf(R.attr.colorPrimary).toIntArray()).apply {
            mToolbar.setBackgroundColor(getColor(0, 0))
            recycle()
        }
        mToolbar.elevation = 0F
        mToolbarShadow = View(context).apply {
            setBackgroundResource(R.drawable.bottom_shadow)
        }
    }

    val mToolbarParent: FrameLayout = FrameLayout(context)
    val mContainer: FrameLayout = FrameLayout(context).apply {
        // The activity starts fragments into R.id.container, so this id must stay.
        id = R.id.container
    }

    init {
        mToolbarParent.addView(
                mToolbar,
                LayoutParams(MATCH_PARENT, context.getActionBarHeight())
        )
        addView(
                mToolbarParent,
                LayoutParams(MATCH_PARENT, context.getActionBarHeight())
        )
        addView(
                mContainer, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            // The top margin equals the toolbar height, so the content begins below the toolbar.
            // The shadow uses the same margin and is added later, so it draws over the container's
            // top.
            topMargin = context.getActionBarHeight()
        }
        )
        addView(
                mToolbarShadow, LayoutParams(MATCH_PARENT, dpToPxInt(3)).apply {
            topMargin = context.getActionBarHeight()
        }
        )
    }


}
