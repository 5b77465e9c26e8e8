/*
 * Binds the row that holds the primary button. Binding resets the frame to full width, content
 * height and centered, with equal 8dp top and bottom margins. It also routes taps on the frame's
 * first child to the click listener supplied by the adapter.
 */
package shop.specification

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.children
import shop.specification.SpecificationItem.PrimaryButtonItem

class PrimaryButtonHolder(val container: FrameLayout, val clickListener: () -> Unit) :
    SpecificationViewHolder<PrimaryButtonItem>(container) {

    fun bind(data: PrimaryButtonItem, showDivider: Boolean) {
        // The frame must already hold the button as its first child, because first() throws
        // NoSuchElementException on an empty frame.
        container.apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
                // Converts 8dp to pixels and truncates, so a density of 2.75 gives 22.
                bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
                topMargin = bottomMargin
            }
        }.children.first().setOnClickListener { clickListener() }
    }
}
