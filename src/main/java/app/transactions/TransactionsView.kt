package app.transactions

import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import splitties.views.dsl.core.Ui

/**
 * Exposes the refresh wrapper, the list and the scroll container beside it.
 */
interface TransactionsView : Ui {
    val swipeRefreshLayout: SwipeRefreshLayout
    val recyclerView: RecyclerView
    val scrollView: ScrollView
}
