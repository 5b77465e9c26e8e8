/*
 * Turns taps and long presses on RecyclerView rows into callback calls, carrying the row's view
 * and its adapter position. Events are fed to a GestureDetector only while the touch is over a
 * row. The listener never consumes a touch, so the RecyclerView and its rows still handle
 * scrolling and their own clicks.
 */
package app.bill

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a RecyclerView's rows into [ItemClickCallback] calls; the touch is
 * left to the rows' own views.
 */
class GestureClickListener(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val callback: ItemClickCallback
) : RecyclerView.OnItemTouchListener {

    /**
     * A null context falls back to the RecyclerView's own context.
     */
    private val detector = GestureDetector(context ?: recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true marks the completed single tap, which onInterceptTouchEvent reads as a
        // click.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            // A row with no adapter position, such as one being removed, is skipped.
            if (position != RecyclerView.NO_POSITION) callback.onItemLongClick(child, position)
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The detector sees an event only when it lands on a row; a touch over empty space never
        // reports a click.
        if (child != null && detector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) callback.onItemClick(child, position)
        }
        // Always false, so the touch is never taken away from the RecyclerView or its rows.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
