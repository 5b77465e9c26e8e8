/*
 * Builds the Dana screen layout in code. A toolbar band one action-bar height tall holds the
 * toolbar and a profile icon. Below it a full-size container is offset by that same height, and a
 * 3dp shadow strip is laid over the container's top edge. Children are added in drawing order, so
 * the shadow sits above the container and the icon above the toolbar. DanaActivity reads mToolbar,
 * ivCurrentInsuranceList and mContainer to wire clicks and to host the navigation fragment.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import ir.mimelin.android.R

import app.ui.ext.getActionBarHeight
import app.ui.ext.setSelectableBackgroundAdaptive

import app.bill.LayoutParamsFactory

import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.CustomToolbar

@SuppressLint("ViewConstructor")
class DanaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbar: CustomToolbar
    val ivCurrentInsuranceList: ImageView
    val mToolbarShadow: View
    val mToolbarParent: FrameLayout
    val mContainer: FrameLayout

    init {
        id = View.generateViewId()

        mToolbar = CustomToolbar(context).apply {
            // Resolves colorPrimary through obtainStyledAttributes; 0 is used when it has no
            // value, and the TypedArray is recycled as the API requires once read.
            val arr = context.obtainStyledAttributes(
                TypedValue().data,
                intArrayOf(R.attr.colorPrimary)
            )
            val color = arr.getColor(0, 0)
            arr.recycle()
            setBackgroundColor(color)

            // No elevation, since the separate shadow view below supplies the edge.
            elevation = 0f

        }

        ivCurrentInsuranceList = ImageView(context).apply {
            setImageDrawable(context.getDrawableOrNull(R.drawable.ic_profile_24))
            setColorFilter(Color.WHITE)
            setSelectableBackgroundAdaptive()
            isClickable = true
        }

        mToolbarShadow = View(context).apply {
            setBackgroundResource(R.drawable.header_shadow)
        }

        mToolbarParent = FrameLayout(context)

        mContainer = FrameLayout(context).apply {
            // A fixed id lets the fragment manager put the restored navigation host back into this
            // container after the activity is recreated.
            id = R.id.container
        }

        mToolbarParent.addView(mToolbar, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, context.getActionBarHeight()))


        addView(mToolbarParent, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, context.getActionBarHeight()))

        addView(mContainer, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            topMargin = context.getActionBarHeight()
        })

        // Same top margin as the container, so the shadow starts at the toolbar's bottom edge and
        // is drawn over the content.
        addView(mToolbarShadow, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(3)).apply {
            topMargin = context.getActionBarHeight()
        })

        // Added after the toolbar so it draws on top, centered vertically at the left with a 16dp
        // margin.
        mToolbarParent.addView(ivCurrentInsuranceList, LayoutParamsFactory.createFrame(24, 24, Gravity.LEFT or Gravity.CENTER_VERTICAL).apply {
            leftMargin = dpToPxInt(16)
        })
    }
}
