/*
 * Tells DiffUtil that messages with the same id are the same item, while returning false for
 * contents rebinds every matched item on each update.
 */
package app.messaging.ui

import androidx.recyclerview.widget.DiffUtil
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

val diffCallback = object : DiffUtil.ItemCallback<MessageWithFlow>() {
        override fun areItemsTheSame(oldItem: MessageWithFlow, newItem: MessageWithFlow): Boolean {
                return oldItem.message.id == newItem.message.id
        }

        override fun areContentsTheSame(oldItem: MessageWithFlow, newItem: MessageWithFlow): Boolean {
                return false
        }
}
