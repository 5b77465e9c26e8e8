/*
 * Paging adapter for channel rows. Each holder wraps a ChannelItemView built in code, and binding
 * fills it from the channel at that position. The diff callback matches rows by id and redraws
 * them when the channels differ by equality.
 */
package channel.list

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import channels.Channel

/**
 * The notifications tab's paged channel list; a tap on a row hands its channel to [onClick].
 */
class ChannelAdapter(
    private val onClick: (Channel) -> Unit
) : PagingDataAdapter<Channel, ChannelAdapter.ChannelViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(ChannelItemView(parent.context))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // Paging may return null for a position that is not loaded yet, and the row is then left
        // unbound.
        val channel = getItem(position) ?: return
        holder.row.bind(channel)
        holder.itemView.setOnClickListener { onClick(channel) }
    }

    class ChannelViewHolder(val row: ChannelItemView) : RecyclerView.ViewHolder(row.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Channel>() {
            override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
        }
    }
}
