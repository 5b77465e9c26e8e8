/*
 * Wraps a MessageItemView, whose created view becomes the holder's root, and fills it with a
 * message on each bind.
 */
package app.messaging.ui

import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow
import app.bill.LayoutParamsFactory.layoutParams
import app.bill.LayoutParamsFactory.matchParent
import app.bill.LayoutParamsFactory.wrapContent

class MessageViewHolder(
        val mItemView: MessageItemView,
) : RecyclerView.ViewHolder(mItemView.createView()) {

        fun bind(item: MessageWithFlow?) {
                // Layout params are reset on every bind, giving each row full width and fixed
                // margins.
                itemView.layoutParams = layoutParams(
                        width = matchParent,
                        height = wrapContent,
                        topMargin = 16f,
                        bottomMargin = 8f,
                        startMargin = 16f,
                        endMargin = 8f
                )
                // A null item leaves the view showing whatever it showed before.
                item?.let {
                        mItemView.setMessage(it)
                }
        }
}
