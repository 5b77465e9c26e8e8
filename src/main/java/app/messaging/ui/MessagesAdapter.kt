/*
 * Feeds paged MessageWithFlow items into RecyclerView rows, diffing them with diffCallback and
 * giving every new row its own MessageItemView wired to the shared click listener.
 */
package app.messaging.ui

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

class MessagesAdapter(
        private val onClickListener: (View, MessageWithFlow) -> Unit
) : PagingDataAdapter<MessageWithFlow , MessageViewHolder>(diffCallback) {

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
                // getItem may return null, and the holder then skips updating the message.
                holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
                return MessageViewHolder(MessageItemView(parent.context, onClickListener))
        }
}
