/*
 * Creates the notifications list inside a SwipeRefreshLayout. createView must run before
 * recyclerView or swipeRefreshLayout are read, since both are lateinit and reading them earlier
 * throws.
 */
package channel.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The notifications tab's layout: the channel list inside a pull-to-refresh.
 */
class ChannelListView(private val context: Context) {
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    fun createView(): View {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
        }
        swipeRefreshLayout = SwipeRefreshLayout(context).apply {
            // The list fills the refresh layout and is its only child.
            addView(recyclerView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        return swipeRefreshLayout
    }
}
