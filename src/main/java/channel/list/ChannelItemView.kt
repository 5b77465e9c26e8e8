/*
 * Builds one channel row in code instead of inflating a layout: a right-to-left vertical column.
 * Its first line holds the title, which takes the spare width, then the category and the unread
 * badge, with the poster text beneath. bind copies a channel into these views and hides the badge
 * when nothing is unread.
 */
package channel.list

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import channels.Channel

/**
 * One channel row: its title and category on the first line, the poster text below, and the count of
 * unread messages (hidden when there are none).
 */
class ChannelItemView(context: Context) {
    /**
     * Sixteen density-independent pixels converted to pixels, e.g. 32 at density 2; the rows use
     * half of it above and below.
     */
    private val pad = (16 * context.resources.displayMetrics.density).toInt()

    val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD); setTextColor(Color.BLACK) }
    val category = TextView(context).apply { setTextColor(Color.DKGRAY) }
    val poster = TextView(context).apply { setTextColor(Color.rgb(0x61, 0x61, 0x61)) }
    val unread = TextView(context).apply { setTextColor(Color.WHITE); setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F)) }

    val root: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setPadding(pad, pad / 2, pad, pad / 2)
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        addView(LinearLayout(context).apply {
            addView(title, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(category, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(unread, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        })
        addView(poster)
    }

    fun bind(channel: Channel) {
        title.text = channel.title.orEmpty()
        category.text = channel.category.orEmpty()
        poster.text = channel.posterView.orEmpty()
        // A missing unread object or status counts as zero, which hides the badge.
        val count = channel.unread?.status ?: 0
        unread.text = count.toString()
        unread.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
