/*
 * Shows a list of Transaction rows in a RecyclerView, where each row's own viewType picks either a
 * TransactionView or the view_loading layout. New pages arrive through addItems, which first drops
 * a trailing loading row and then redraws everything. addLoading appends a single placeholder row.
 * Binding that placeholder close to the end of the list calls the registered LoadMoreListener. The
 * items list is held by reference, so the caller's list and the adapter's list are the same
 * object, but only the adapter's methods notify the RecyclerView.
 */
package app.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.bill.LayoutParamsFactory
import app.ui.ext.Logger
import app.ui.sheet.TransactionView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction

class TransactionsAdapter(
    val items: ArrayList<Transaction>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setListener is called; while it is null, reaching the end of the list
     * requests nothing.
     */
    private var listener: LoadMoreListener? = null

    private companion object {
        /**
         * These values are stored on each Transaction's viewType; onCreateViewHolder treats any
         * value other than VIEW_TYPE_TRANSACTION as a loading row.
         */
        const val VIEW_TYPE_TRANSACTION = 1
        const val VIEW_TYPE_LOADING = 2
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    fun addItems(data: ArrayList<Transaction>) {
        // A trailing loading row, if any, is dropped first. The whole list is then redrawn.
        if (items.size > 0) removeLoading()

        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null when index is at or past the end, for example index 5 in a list of 5 items.
     */
    fun getItem(index: Int): Transaction? = if (items.size > index) items[index] else null

    fun removeLoading() {
        Logger.log("transactions: removeLoading(${items.size})")

        // Only the last row is checked. After removeAt, items.size equals the old last position,
        // so 6 rows with the loader at 5 give notifyItemRemoved(5).
        if (items.size > 0 && items[(items.size - 1)].viewType == VIEW_TYPE_LOADING) {
            items.removeAt(items.size - 1)
            Logger.log("transactions: removeLoading2(${items.size})")
            notifyItemRemoved(items.size)
        }
    }

    fun addLoading() {
        // The last element is read without a size check, so the list must be non-empty. Repeated
        // calls still leave at most one loading row at the end.
        if (items[(items.size - 1)].viewType != VIEW_TYPE_LOADING) {
            items.add(Transaction().apply { viewType = VIEW_TYPE_LOADING })
            notifyItemInserted(items.size - 1)
        }
    }

    fun setListener(mListener: LoadMoreListener) {
        this.listener = mListener
    }


    override fun getItemCount() = items.size

    /**
     * The row type comes from the Transaction itself and not from its position, so a placeholder
     * Transaction renders as the loading row.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TRANSACTION -> TransactionViewHolder(TransactionView(parent.context))
            else -> LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_loading, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_TRANSACTION) {
            (holder as TransactionViewHolder).bind(position)
        } else {
            val slide_up: Animation =
                AnimationUtils.loadAnimation(context, R.anim.slide_up)
            val slide_down: Animation =
                AnimationUtils.loadAnimation(context, R.anim.slide_down)
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)

            slide_up.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.apply {
                        startOffset = 1000
                    }
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            slide_down.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.apply {
                        startOffset = 500
                    }
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            // Ask for the next page once a loading row near the end is bound
            when (itemCount - position < 3) {
                // With 20 rows and the loading row at position 19, 20 - 19 = 1 < 3, so onLoadMore
                // fires. Every rebind of that row calls it again.
                true -> listener?.onLoadMore()
                false -> {}
            }
        }
    }

    /**
     * It is declared inner so that bind can read the adapter's items list directly.
     */
    inner class TransactionViewHolder(val item: TransactionView) :
        RecyclerView.ViewHolder(item.view) {

        fun bind(position: Int) {
            // The layout params are replaced on every bind, so recycled views always get
            // LayoutParamsFactory's current sizes.
            item.view.layoutParams =
                ViewGroup.LayoutParams(LayoutParamsFactory.width(), LayoutParamsFactory.height())

            // The second argument is true only for the final row in the list.
            item.bind(items[position], position == items.size - 1)
        }
    }


    /**
     * Has no bind logic; the loading layout is shown exactly as inflated.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
