/*
 * RecyclerView adapter for a paged list of wallet transactions, kept in the items list the caller
 * supplies. Each CreditData's type() picks the row kind: type 1 renders through a WalletItemView,
 * and any other type gets a loading row. The loading row is a CreditData of type 2 that addLoading
 * appends and addItems removes before it appends a new page. Binding such a row near the end of
 * the list asks the OnLoadMoreListener for the next page.
 */
package app.wallet.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.model.CreditData
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.WalletItemView

class TransactionAdapter(private val items: ArrayList<CreditData>, private val context: Context, private val showAmounts: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnLoadMoreListener? = null

    fun addItems(data: List<CreditData>) {
        // A trailing loading row, if any, is removed before new data is added; an empty list is
        // skipped.
        if(items.size > 0) {
            removeLoading4()
        }
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Drops the last row only when it is a loading row. After the removal items.size equals the
     * old last index, so with 5 rows ending in a loader the removal is reported at index 4. It
     * reads the last row, so the list must not be empty.
     */
    fun removeLoading4() {
        Logger.log("transactions: removeLoading(${items.size})")
        if (items[items.size - 1].type() == 2) {
            items.removeAt(items.size - 1)
            Logger.log("transactions: removeLoading2(${items.size})")
            notifyItemRemoved(items.size)
        }
    }

    /**
     * Appends one loading row unless the list already ends with one, so repeated calls add at most
     * one. It reads the last row, so it expects at least one row.
     */
    fun addLoading() {
        if (items[items.size - 1].type() != 2) {
            val loading = CreditData()
            loading.setType(2)
            items.add(loading)
            notifyItemInserted(items.size - 1)
        }
    }

    fun setListener(listener: OnLoadMoreListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val h = holder as WalletViewHolder
            val viewItem = h.walletView
            viewItem.resetViews()
            // A missing profit name, date or title falls back to a placeholder. The amount value
            // is divided by 10, or is 0 when absent. The flag for the final position marks the
            // last row.
            h.walletView.setValues(
                    items[position].profit()?.info()?.name() ?: "-",
                    items[position].date() ?: "",
                    items[position].title() ?: "",
                    (items[position].amount()?.value()?.div(10) ?: 0).toInt(),
                    0,
                    0,
                    position == items.size - 1,
                    showAmounts
            )
        } else {
            val fadeIn1 = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow)
            val fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.fade_in2)

            fadeIn1.setAnimationListener(FastAnimationListener())
            fadeIn.setAnimationListener(SlowAnimationListener())

            // Load-more fires when the loading row is in the last two positions: with 11 rows and
            // the loader at 10, 11 - 10 = 1 < 3 triggers it. Nothing happens while no listener is
            // set.
            if (itemCount - position < 3)
                listener?.onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 gets a WalletItemView built in code, and every other type inflates the
        // loading layout.
        return when (viewType) {
            1 -> {
                val itemView = WalletItemView(context)
                WalletViewHolder(itemView)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_loading, parent, false)
                LoadingViewHolder(view)
            }
        }
    }

    class WalletViewHolder(itemView: WalletItemView) :
            RecyclerView.ViewHolder(itemView) {
        val walletView: WalletItemView = itemView

    }

    class LoadingViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)

    private class FastAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animation.startOffset = 1000L
        }

        override fun onAnimationEnd(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}
    }

    private class SlowAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animation.startOffset = 500L
        }

        override fun onAnimationEnd(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Receives the request for the next page when a loading row is bound near the end.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

}
