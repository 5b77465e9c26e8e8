/*
 * A LoadStateAdapter that paging shows as an extra row for a load state. Each holder builds its
 * row once with both widgets in it, and each bind only switches which one is visible.
 */
package widget

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The header/footer row of a paged list: a spinner while a page loads, and a retry button after a
 * failed load that runs [retry].
 */
class ActionWrapper(private val retry: () -> Unit) : LoadStateAdapter<ActionWrapper.Holder>() {

    class Holder(val root: FrameLayout, val progress: ProgressBar, val retryButton: Button) :
        RecyclerView.ViewHolder(root)

    /**
     * The spinner and the retry button are stacked at the centre of a full-width frame; only the
     * visibility set on bind keeps them from overlapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val context = parent.context
        val progress = ProgressBar(context)
        val button = Button(context).apply {
            setText(ir.mimelin.android.R.string.common_reload)
            // Each tap calls the retry function captured when the adapter was made.
            setOnClickListener { retry() }
        }
        val root = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(progress, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
            addView(button, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }
        return Holder(root, progress, button)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        // NotLoading hides both widgets, Loading shows only the spinner, and Error shows only the
        // button.
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryButton.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
    }
}
