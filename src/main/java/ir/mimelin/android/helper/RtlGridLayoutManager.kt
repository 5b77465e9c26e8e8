package ir.mimelin.android.helper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid that fills its rows from the right, whatever the layout direction. */
class RtlGridLayoutManager @JvmOverloads constructor(
    context: Context?,
    spanCount: Int,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun isLayoutRTL(): Boolean = true
}
