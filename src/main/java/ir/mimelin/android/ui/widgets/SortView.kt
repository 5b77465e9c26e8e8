package ir.mimelin.android.ui.widgets

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

/**
 * The sort menu of a result list: one row per order, the one in use in the accent colour; a tapped
 * row hands its tag to the listener.
 */
class SortView(context: Context) : LinearLayout(context) {

    interface OnSortItemClickListener {
        fun onItemClick(tag: String)
    }

    private var listener: OnSortItemClickListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
        elevation = dpToPxInt(4).toFloat()
    }

    fun addItem(title: String, selected: Boolean, tag: String) {
        addView(HSTextView(context, R.font.iran_yekan_regular, 14f,
            if (selected) R.color.orange_dark else R.color.text_primary).apply {
            text = title
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            setPadding(dpToPxInt(16), 0, dpToPxInt(16), 0)
            setOnClickListener { listener?.onItemClick(tag) }
        }, LayoutParams(LayoutParams.MATCH_PARENT, dpToPxInt(48)))
    }

    fun setOnItemClickListener(listener: OnSortItemClickListener) {
        this.listener = listener
    }
}
