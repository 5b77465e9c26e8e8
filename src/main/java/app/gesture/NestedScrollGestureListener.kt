/*
 * Decides, during each gesture, whether the parent of view may steal touches from the nested
 * RecyclerView. onDown claims the gesture at first touch. onScroll then gives it back to the
 * parent when the move is mostly horizontal, or when recyclerView cannot scroll any further in the
 * way that direction selects.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.ext.Logger
import kotlin.math.abs

class NestedScrollGestureListener(
    val view: View,
    val recyclerView: RecyclerView,
    val direction: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (abs(distanceX) > abs(distanceY)) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        } else {
            // GestureDetector reports distanceY as previous minus current position, so a positive
            // value means the finger moves up. For example, with direction 0, distanceY 12 and the
            // list already at its end, canScrollVertically(1) is false and the parent may
            // intercept.
            when (direction) {
                0 -> {
                    if (distanceY > 0) {
                        view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(1))
                    } else
                        view.parent.requestDisallowInterceptTouchEvent(true)
                }
                // This mirrors case 0 for upward list scrolling. While the finger moves down, the
                // gesture is kept only if canScrollVertically(-1) is still true.
                1 -> {
                    Logger.log(recyclerView.canScrollVertically(-1).toString())
                    if (distanceY < 0) {
                        view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(-1))
                    } else
                        view.parent.requestDisallowInterceptTouchEvent(true)
                }
                else -> {
                    // Any other direction value releases every vertical gesture to the parent.
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
