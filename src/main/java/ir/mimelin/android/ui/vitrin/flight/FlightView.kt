/*
 * Lays out the flight screens in one FrameLayout: an app bar strip as tall as the action bar at
 * the top, a divider just below it, and a content frame with id R.id.container under both, where
 * FlightActivity places its fragments. The activity changes the bar only through setTitle,
 * resetToolbar and setActionIcon.
 */
package ir.mimelin.android.ui.vitrin.flight

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ir.mimelin.android.R
import display.DisplayUtils
import app.ui.ext.getActionBarHeight
import app.ui.ext.getDividerHeight
import app.ui.AppBarView
import appbar.createAppBar
import appbar.createDivider

class FlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mContainer: FrameLayout
    val mToolbar: AppBarView
    val mToolbarParent: FrameLayout

    init {
        val typedValue = TypedValue()


        val array = context.obtainStyledAttributes(
            typedValue.data,
            intArrayOf(
                R.attr.colorPrimary
            )
        )
        val primaryColor = array.getColor(0, 0)
        array.recycle()


        mToolbarParent = FrameLayout(context)


        // FlightActivity's startFragmentAt targets this id, so this frame is where its fragments
        // appear.
        mContainer = FrameLayout(context).apply {
            id = R.id.container
        }


        // The bar starts with the base_confirmation string as its title and is stretched to the
        // full screen width inside its parent strip.
        mToolbar = context.createAppBar(ir.mimelin.android.R.string.base_confirmation).apply {
            mToolbarParent.addView(
                this.view, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = -1
                    width = DisplayUtils.getScreenWidth()
                    height = LayoutParams.WRAP_CONTENT
                }
            )
        }


        addView(
            mToolbarParent, LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getActionBarHeight()
            )
        )

        // The top margin adds the action bar and divider heights so content starts below both; for
        // example, a 56 px bar and a 1 px divider start it at 57 px.
        addView(
            mContainer, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                topMargin =
                    context.getActionBarHeight() +
                            context.getDividerHeight()
            }
        )

        // Added last, so FrameLayout draws the divider above both earlier children, at the action
        // bar's height.
        addView(
            createDivider(context), LayoutParams(
                DisplayUtils.getScreenWidth(),
                context.getDividerHeight()
            ).apply {
                gravity = -1
                topMargin = context.getActionBarHeight()
            }
        )

    }

    fun setTitle(title: String) {
        mToolbar.setTitle(title)

    }

    fun resetToolbar() {
        // Removes the filter button that FlightActivity's setupActionIcon puts on result screens.
        mToolbar.hideActionButton()
    }

    fun setActionIcon(@DrawableRes iconRes: Int, @ColorRes background: Int, action: ((View) -> Unit)? = null) {
        mToolbar.setActionIcon(iconRes, action)
    }

}
