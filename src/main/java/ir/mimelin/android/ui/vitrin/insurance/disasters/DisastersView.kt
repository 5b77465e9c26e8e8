/*
 * Builds the screen frame in code. It has a toolbar row one action-bar height tall, a full-size
 * fragment container pushed down by the same height, and a 3dp shadow strip at that offset. A
 * FrameLayout draws its children in the order they were added, so the shadow, added last, overlaps
 * the top edge of the container's content.
 */
package ir.mimelin.android.ui.vitrin.insurance.disasters

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import ir.mimelin.android.R
import app.ui.ext.getActionBarHeight
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomToolbar

class DisastersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbar: CustomToolbar
    val mToolbarShadow: View
    val mToolbarParent: FrameLayout
    val mContainer: FrameLayout

    init {
        // Gives the root a unique id, since views without an id do not take part in saved view
        // state.
        this.id = View.generateViewId()

        mToolbar = CustomToolbar(context).apply {
            // primary color of the current theme
            val array = context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary))
            // Resource id 0 means colorPrimary is resolved from the context's theme. getColor
            // returns 0 if the attribute is not resolved, and the array is recycled right after it
            // is read.
            val color = array.getColor(0, 0)
            array.recycle()
            setBackgroundColor(color)
            // Zero elevation leaves the drop shadow to mToolbarShadow.
            elevation = 0f
        }
        mToolbarShadow = View(context).apply {
            setBackgroundResource(ir.mimelin.android.R.drawable.shadow_below)
        }
        mToolbarParent = FrameLayout(context).apply {
        }
        mContainer = FrameLayout(context).apply {
            // A fixed resource id lets fragments put here be matched back to this container after
            // recreation.
            id = R.id.container
        }
        mToolbarParent.addView(
            mToolbar, LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getActionBarHeight()
            )
        )
        this.addView(
            mToolbarParent, LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getActionBarHeight()
            )
        )
        this.addView(mContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            .apply {
                // The top margin equals the toolbar height, so content starts just below the
                // toolbar row.
                topMargin = context.getActionBarHeight()
            })
        // This view is added after the container so that it is drawn above it.
        this.addView(mToolbarShadow, LayoutParams(LayoutParams.MATCH_PARENT, 3.dpToPxInt()).apply {
            topMargin = context.getActionBarHeight()
        })
    }
}
