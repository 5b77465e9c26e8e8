/*
 * Displays a mixed list of ListRow items in a RecyclerView: header rows and bill rows both use
 * BillItemView, while dividers and spacers are blank views of fixed height. getItemViewType maps
 * each row kind to an int, and onCreateViewHolder and onBindViewHolder switch on that int. Click
 * and remove callbacks sit in nullable fields set by the caller and are wired only to bill rows.
 * updateData replaces the backing list in place and redraws everything.
 */
package app.bill.list2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.vitrin.bill.my_bills.BillMyBillsFragment
import ir.mimelin.android.utils.dpToPxInt

class MyBillsAdapter(
        private val items: ArrayList<BillMyBillsFragment.ListRow>,
        private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These type ids are shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so
     * they must stay distinct.
     */
    private val viewTypeBill: Int = 1
    private val viewTypeClickableBill: Int = 2
    private val viewTypeDivider: Int = 3
    private val viewTypeSpacer: Int = 4

    /**
     * Clears and refills the same ArrayList the adapter was built with, so the object the caller
     * passed in changes too; notifyDataSetChanged then rebinds every row.
     */
    fun updateData(data: ArrayList<BillMyBillsFragment.ListRow>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Null until set; a click before then does nothing because of the safe call.
     */
    private var itemClickListener : ((position: Int, item: BillMyBillsFragment.ListRow.BillItem) -> Unit)? = null
    private var removeClickListener : ((position: Int, item: BillMyBillsFragment.ListRow.BillItem) -> Unit)? = null

    fun setItemClickListener(listener: (position: Int, item: BillMyBillsFragment.ListRow.BillItem) -> Unit) {
        this.itemClickListener = listener
    }

    fun setRemoveClickListener(listener: (position: Int, item: BillMyBillsFragment.ListRow.BillItem) -> Unit) {
        this.removeClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when is used as an expression without else, so it must cover every ListRow kind; a
        // new kind needs a branch here.
        return when (item) {
            is BillMyBillsFragment.ListRow.HeaderItem -> viewTypeBill
            is BillMyBillsFragment.ListRow.BillItem -> viewTypeClickableBill
            is BillMyBillsFragment.ListRow.Divider -> viewTypeDivider
            is BillMyBillsFragment.ListRow.Spacer -> viewTypeSpacer
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider and spacer rows need no binding, so only the two bill types have branches.
        when (getItemViewType(position)) {
            viewTypeBill -> {
                val billHolder = holder as BillViewHolder
                val billView = billHolder.billItemView

                val item = items[position] as BillMyBillsFragment.ListRow.HeaderItem
                billView.bind(item.itemViewModel)
                // Header rows reuse the bill view but are marked not clickable and get no
                // listeners.
                billView.setIsClickable(false)
            }
            viewTypeClickableBill -> {
                val billHolder = holder as BillViewHolder
                val billView = billHolder.billItemView

                val item = items[position] as BillMyBillsFragment.ListRow.BillItem
                billView.bind(item.itemViewModel)
                billView.setIsClickable(true)

                // Each listener captures the position at bind time and rereads the row from items
                // when clicked.
                billView.setOnRemoveClickListener {
                    removeClickListener?.invoke(position, items[position] as BillMyBillsFragment.ListRow.BillItem)
                }
                billView.setOnItemClickListener {
                    itemClickListener?.invoke(position, items[position] as BillMyBillsFragment.ListRow.BillItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            viewTypeBill -> {
                val view = BillMyBillsFragment.BillItemView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                BillViewHolder(view)
            }
            viewTypeClickableBill -> {
                val view = BillMyBillsFragment.BillItemView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                BillViewHolder(view)
            }
            viewTypeDivider -> {
                val spacingLayout = View(context).apply {
                    setBackgroundColor(0)
                    // The divider height is 1 shl 4, that is 16 dp converted to pixels; the spacer
                    // below uses a raw 2 px.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(1 shl 4))
                }
                DividerViewHolder(spacingLayout)
            }
            viewTypeSpacer -> {
                val spacingLayout = View(context).apply {
                    setBackgroundColor(0)
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
                }
                DividerViewHolder(spacingLayout)
            }
            else -> {
                // Reached only for an unknown type id; it returns an empty holder instead of
                // throwing.
                DividerViewHolder(View(context))
            }
        }
    }

    /**
     * Keeps the typed view so binding needs no cast of itemView.
     */
    class BillViewHolder(view: BillMyBillsFragment.BillItemView) : RecyclerView.ViewHolder(view) {
        val billItemView: BillMyBillsFragment.BillItemView = view
    }

    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
