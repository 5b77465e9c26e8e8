/*
 * Describes the transactions screen as a splitties Ui that exposes its refresh container, its list
 * and the scroll view holding the empty state. It also adds extension getters that return those
 * same parts and the root.
 */
package app.transactions

import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import splitties.views.dsl.core.Ui

interface TransactionsView : Ui {
    val swipeRefreshLayout: SwipeRefreshLayout
    val recyclerView: RecyclerView
    val scrollView: ScrollView
}

// The transactions screen reads the parts through getter calls.
fun TransactionsView.getSwipeRefreshLayout() = swipeRefreshLayout
fun TransactionsView.getRecyclerView() = recyclerView
fun TransactionsView.getScrollView() = scrollView
fun TransactionsView.getRootView() = root
