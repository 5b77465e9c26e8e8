/*
 * Lists transactions with paged loading. Each Transaction's viewType picks its row: 1 is a
 * purchase card and any other value is a loading row. When a loading row binds within the last two
 * positions, the OnLoadMoreListener is asked for more. New pages come in through appendItems,
 * which first drops a trailing loading row. The items list is public and held by reference, and
 * each method here that changes it notifies the adapter afterwards.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.bill.LayoutParamsFactory
import app.ui.ext.Logger.log
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.MyPurchaseItemView

class TransactionAdapter(
    val items: ArrayList<Transaction>,
    private val context: Context,
    private val onDetailsClickListener: (Transaction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; with no listener set, binding the loading row requests nothing.
     */
    private var listener: OnLoadMoreListener? = null

    fun appendItems(data: ArrayList<Transaction>) {
        // A trailing loading row, if any, is removed before new data is added.
        if (items.size > 0)
            removeLoading2()
        items.addAll(data)
        // Every row rebinds, including any loading row that is now near the end.
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only the last row, and only when its viewType is 2. A row with another non-1 type
     * still binds as a loading row but is never removed here.
     */
    fun removeLoading2() {
        log("transactions: removeLoading(${items.size})")

        // a last row of type 2 is the loading row
        if (items.size > 0 && items[items.size - 1].viewType == 2) {
            items.removeAt(items.size - 1)
            log("transactions: removeLoading2(${items.size})")
            // After removeAt, items.size equals the old last index. With 10 rows, index 9 is
            // removed and position 9 is reported.
            notifyItemRemoved(items.size)
        }
    }

    fun setLoadMoreListener(mListener: OnLoadMoreListener) {
        listener = mListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the data itself; onCreateViewHolder only tells 1 apart from all
        // other values.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) { // item view
            val view = (holder as TransactionViewHolder).view
            // Only the first row gets a 16f top margin; the others get 8f.
            view.layoutParams = LayoutParamsFactory.createMargins(
                width = LayoutParamsFactory.matchParent(),
                height = LayoutParamsFactory.wrapContent(),
                start = 12f, end = 12f, bottom = 8f,
                top = if(position == 0) 16f else 8f
            )
            view.setData(items[position])
        } else { // loading view
            val anim = AnimationUtils.loadAnimation(context, R.anim.translate_enter_in_down)
            val anim1 = AnimationUtils.loadAnimation(context, R.anim.translate_leave_out_down)
            AnimationUtils.loadAnimation(context, R.anim.appear)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.startOffset = 1000
                }

                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            anim1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.startOffset = 500
                }

                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            // itemCount minus position is how far the row is from the end. A loading row at 19 of
            // 20 gives 1, which is below 3, so onLoadMore runs; a loading row at 10 of 20 gives
            // 10, so it does not.
            if (itemCount - position < 3)
                listener?.onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // Purchase cards are built in code rather than inflated, and they receive the details
            // callback directly.
            TransactionViewHolder(MyPurchaseItemView(context, onDetailsClickListener))
        } else {
            LoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_row_loading, parent, false)
            )
        }
    }

    /**
     * Keeps the typed view so onBindViewHolder can call setData without casting itemView.
     */
    class TransactionViewHolder(itemView: MyPurchaseItemView) : RecyclerView.ViewHolder(itemView) {
        val view: MyPurchaseItemView = itemView
    }

    /**
     * Inside this adapter the unqualified name resolves to this nested class, not to
     * app.shop.adapter.LoadingViewHolder.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * onBindViewHolder is the only place it is called, when a loading row binds near the end.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    companion object
}
