/*
 * Stacks a toolbar, a content container and a toolbar shadow in one FrameLayout built in code. The
 * container is pushed down by the action bar height so content starts below the toolbar. The
 * shadow strip sits at that same offset, drawn over the top edge of the content.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import ir.mimelin.android.R
import core.getActionBarHeight
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomToolbar

class SelectInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbar = CustomToolbar(context)

    val mToolbarShadow: View

    val mToolbarParent = FrameLayout(context)

    val mContainer = FrameLayout(context)

    init {
        val value = TypedValue()
        val androidPrimaryColor = intArrayOf(R.attr.colorPrimary)
        // Resolves colorPrimary through the context's styled attributes, with 0 as the fallback
        // when it is unresolved. The TypedArray is recycled right after the read.
        var a = context.obtainStyledAttributes(value.data, androidPrimaryColor)
        val colorPrimary = a.getColor(0, 0)
        a.recycle()
        mToolbar.setBackgroundColor(colorPrimary)
        // Elevation is zeroed so that the drawable shadow view supplies the shadow instead.
        mToolbar.setElevation(0f)
        mToolbarShadow = View(context).apply {
            this.setBackgroundResource(ir.mimelin.android.R.drawable.shadow_toolbar)
        }
        // A fixed id lets the container be looked up or targeted by R.id.container.
        mContainer.id = R.id.container
        mToolbarParent.addView(mToolbar, LayoutParams(LayoutParams.MATCH_PARENT, getActionBarHeight(context)))
        addView(mToolbarParent, LayoutParams(LayoutParams.MATCH_PARENT, getActionBarHeight(context)))
        addView(mContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topMargin = getActionBarHeight(context)
        })
        // Added last so it draws above the container. It is 3dp tall and starts at the toolbar's
        // bottom edge.
        addView(mToolbarShadow, LayoutParams(LayoutParams.MATCH_PARENT, dpToPxInt(3)).apply {
            this.topMargin = getActionBarHeight(context)
        })
    }

}
