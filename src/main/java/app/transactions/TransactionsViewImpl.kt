/*
 * Builds the transactions screen in code. A vertical root holds an app bar with a search action, a
 * divider, and a swipe-to-refresh container that takes all remaining height. Inside that container
 * a frame stacks the transaction list under a scroll view that holds the empty state, so the
 * screen switches between them by changing visibility. Properties are initialized in declaration
 * order, so recyclerView and scrollView already exist when root adds them.
 */
package app.transactions

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.createAppBarFromHost
import app.ui.createDivider
import app.ui.ext.getDividerHeight
import app.ui.ext.setGone
import ir.mimelin.android.R
import ir.mimelin.android.widget.EmptyStateView
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.scrollView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class TransactionsViewImpl(
    override val ctx: Context,
    val onToolbarActionButtonClick: (View) -> Unit,
) : TransactionsView {

    /**
     * Assigned only while root is built during construction, so it is set once the constructor
     * returns.
     */
    override lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override val recyclerView: RecyclerView = recyclerView {
        layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The scroll container around the empty state starts gone; it lets the empty state scroll when
     * taller than the area.
     */
    override val scrollView: ScrollView = EmptyStateView(ctx).apply {
        setLogo(R.drawable.ic_empty_box)
        setDescription(context.getString(R.string.empty_state_transaction))
    }.let { emptyView ->
        // The scroll container is built on the empty state view's own context
        emptyView.context.scrollView {
            add(emptyView, lParams(matchParent, wrapContent))
            setGone()
        }
    }

    override val root: LinearLayout = verticalLayout {
        lParams(matchParent, matchParent)
        // The app bar's action button forwards its clicks to the onToolbarActionButtonClick
        // callback passed in.
        add(createAppBarFromHost(
            title = R.string.action_transactions,
            action = R.drawable.ic_search,
            actionListener = onToolbarActionButtonClick
        ).root, lParams(matchParent, wrapContent))

        add(createDivider(), lParams(width = matchParent,
            height = context.getDividerHeight()))

        // The also call captures the container before apply fills it. A height of 0 with weight 1
        // makes it take whatever height the app bar and divider leave.
        add(SwipeRefreshLayout(context).also { swipeRefreshLayout = it }.apply {
            add(frameLayout {
                add(recyclerView, lParams(matchParent, matchParent))
                // It is added after the list, so when made visible it draws on top of the list
                // within the frame.
                add(scrollView, lParams(matchParent, matchParent))
            }, FrameLayout.LayoutParams(matchParent, matchParent))
        }, lParams(matchParent, 0) { weight = 1f })
    }
}
