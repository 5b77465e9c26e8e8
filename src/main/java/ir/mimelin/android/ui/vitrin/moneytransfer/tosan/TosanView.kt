/*
 * Lays out the Tosan screen as a FrameLayout with three layers: a toolbar strip of action-bar
 * height at the top, a content container pushed down by the same height, and a 3dp shadow added
 * last so it is drawn over the container's top edge. The container's id, R.id.container, is the id
 * the activity uses to add its navigation host.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.tosan

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ir.mimelin.android.R
import app.ui.ext.getActionBarHeight
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomToolbar

class TosanView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbarParent = FrameLayout(context)
    val mToolbar = CustomToolbar(context)
    val mToolbarShadow: View
    val mContainer = FrameLayout(context)

    init {
        id = View.generateViewId()

        // Toolbar background follows the theme's primary color
        val array = context.obtainStyledAttributes(
                TypedValue().data,
                intArrayOf(R.attr.colorPrimary)
        )
        // If the theme has no colorPrimary, the fallback is 0, which is a fully transparent
        // toolbar background.
        val toolbarBackground = array.getColor(0, 0)
        array.recycle()

        mToolbar.setBackgroundColor(toolbarBackground)
        // The shadow under the toolbar comes from mToolbarShadow, so the toolbar's own elevation
        // stays at zero.
        mToolbar.elevation = 0.0f

        mToolbarShadow = View(context)
        mToolbarShadow.setBackgroundResource(ir.mimelin.android.R.drawable.bg_shadow_toolbar)

        mContainer.id = R.id.container

        mToolbarParent.addView(mToolbar, FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarHeight()))
        addView(mToolbarParent, FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarHeight()))
        addView(mContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { topMargin = context.getActionBarHeight() })
        addView(mToolbarShadow, FrameLayout.LayoutParams(MATCH_PARENT, 3.dpToPxInt()).apply { topMargin = context.getActionBarHeight() })
    }

}
