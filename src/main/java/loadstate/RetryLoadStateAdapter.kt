package loadstate

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/**
 * The header/footer row of a paged list: a progress bar while a page loads, and a "retry" row when
 * the load failed; tapping that row runs [retry].
 */
class RetryLoadStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<RetryLoadStateAdapter.LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val context = parent.context
        val frame = FrameLayout(context)
        frame.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val progress = ProgressBar(context)
        val retryText = TextView(context).apply {
            setText(R.string.retry)
            gravity = Gravity.CENTER
        }
        frame.addView(progress, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        frame.addView(retryText, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        return LoadStateViewHolder(frame, progress, retryText)
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) ViewGroup.VISIBLE else ViewGroup.GONE
        holder.retryText.visibility = if (loadState is LoadState.Error) ViewGroup.VISIBLE else ViewGroup.GONE
        holder.retryText.setOnClickListener { retry() }
    }

    class LoadStateViewHolder(
        frame: FrameLayout,
        val progress: ProgressBar,
        val retryText: TextView
    ) : RecyclerView.ViewHolder(frame)
}
