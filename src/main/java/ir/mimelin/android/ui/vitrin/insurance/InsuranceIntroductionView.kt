/*
 * A scrolling page that stacks three parts in one vertical column: the insurance rows, a progress
 * bar, and a RecyclerView of live items fed through a ContentAdapter. setListData rebuilds the
 * rows from scratch, each row a text with its icon at the start. The progress bar stays hidden
 * until showLoading and is hidden again by hideLoading.
 */
package ir.mimelin.android.ui.vitrin.insurance

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.InsuranceListItem
import app.markup.MarkupResponse
import app.ui.adapter.ContentAdapter
import ir.mimelin.android.utils.dpToPxInt

/**
 * An insurance introduction page: its kinds of insurance as rows (icon and name; a tap hands the
 * row's position to the listener), then the live help items the backend serves, with their loading.
 */
class InsuranceIntroductionView(context: Context) : ScrollView(context) {

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val loading = ProgressBar(context).apply { visibility = View.GONE }
    private val liveAdapter = ContentAdapter(context)
    /**
     * Read when a row is tapped, so a listener set after setListData still receives taps; with
     * none set, taps do nothing.
     */
    private var listener: ((View, Int) -> Unit)? = null

    init {
        list.addView(rows)
        list.addView(loading)
        // Nested scrolling is off so the list scrolls with the outer ScrollView rather than on its
        // own.
        list.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = liveAdapter
            isNestedScrollingEnabled = false
        })
        addView(list)
    }

    fun setListData(items: List<InsuranceListItem>) {
        // Cleared first so repeated calls replace the rows instead of appending; position is each
        // item's index in the given list.
        rows.removeAllViews()
        items.forEachIndexed { position, item ->
            rows.addView(TextView(context).apply {
                text = item.name
                textSize = 16f
                compoundDrawablePadding = dpToPxInt(16)
                // Relative start, so the icon sits on the right in right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconDrawable, 0, 0, 0)
                setPadding(dpToPxInt(16), dpToPxInt(16), dpToPxInt(16), dpToPxInt(16))
                setOnClickListener { listener?.invoke(it, position) }
            })
        }
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        this.listener = listener
    }

    fun setLiveItems(items: ArrayList<MarkupResponse.MarkupItem>) = liveAdapter.setItems(items)

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading.visibility = View.GONE
    }
}
