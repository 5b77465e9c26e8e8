/*
 * A ScrollView that records in onScrollChanged whether it rests at the top. While it does not,
 * onTouchEvent asks the parent not to intercept the gesture.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView that keeps its parent from intercepting touches while it is not at the top.
 */
class BottomSheetScrollView : ScrollView {

    /**
     * Starts true and changes only when the view scrolls, so a view that was never scrolled counts
     * as at the top.
     */
    @JvmField
    var atTop = true

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configure()
    }

    constructor(context: Context) : super(context) {
        configure()
    }

    fun configure() {
        setFadingEdgeLength(0)
        setVerticalFadingEdgeEnabled(false)
        setHorizontalFadingEdgeEnabled(false)
        setVerticalScrollBarEnabled(false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val view = getChildAt(childCount - 1)
        // For example, take a last child with bottom 1000 and a view height of 400. At scrollY 0
        // the diff is 600 and atTop is true. At scrollY 100 atTop is false. Content that exactly
        // fills the view gives diff 0, so atTop is false.
        val diff = view.bottom - (height + scrollY)

        atTop = false
        if (diff != 0 && scrollY <= 0) {
            atTop = true
        }

        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!atTop) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // This always returns false, so the view never takes touches away from its children.
        return false
    }
}
