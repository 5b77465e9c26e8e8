/*
 * Builds the vehicle insurance screen in code with the same layout as the personal screen: a
 * colorPrimary toolbar of action-bar height inside a holder at the top, a container with id
 * R.id.container below it, and a 3dp shadow over the container's top edge. The root also gets a
 * runtime-generated id. Init blocks and property initializers run in declaration order, so every
 * child exists before the last block adds them.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle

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

class VehicleView @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {
    init {
        // generateViewId gives the root an id that does not clash with aapt-generated resource
        // ids.
        id = generateViewId()
    }

    val mToolbar: CustomToolbar = CustomToolbar(context)
    val mToolbarShadow: View

    init {
        // Index 0 is colorPrimary, with 0 if the theme does not resolve it. recycle follows the
        // read.
        context.obtainStyledAttributes(TypedValue().data, arrayOf(R.attr.colorPrimary).toIntArray()).apply {
            mToolbar.setBackgroundColor(getColor(0, 0))
            recycle()
        }
        mToolbar.elevation = 0f
        mToolbarShadow = View(context).apply {
            setBackgroundResource(R.drawable.bottom_shadow)
        }
    }

    val mToolbarParent: FrameLayout = FrameLayout(context)
    /**
     * VehicleActivity puts the nav host into this container through mContainer.id, so the id must
     * stay set.
     */
    val mContainer: FrameLayout = FrameLayout(context).apply {
        id = R.id.container
    }

    init {
        mToolbarParent.addView(
                mToolbar,
                FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarHeight())
        )
        addView(
                mToolbarParent,
                FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarHeight())
        )
        addView(
                mContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            // Offsets the content by the toolbar height so it starts below the toolbar.
            topMargin = context.getActionBarHeight()
        }
        )
        // Added last with the same top margin, so the strip draws over the container's top edge.
        addView(
                mToolbarShadow, FrameLayout.LayoutParams(MATCH_PARENT, dpToPxInt(3)).apply {
            topMargin = context.getActionBarHeight()
        }
        )
    }


}
