/*
 * Shows the numbers screen's rows in a RecyclerView, each bound into a ListItemView inflated from
 * item_shortcut. The adapter edits the list it was given in place, with no copy. setItems,
 * addItem, updateItem, removeItem and clear each change that list and then send the matching
 * change notice, so the view and the list stay in step. A tap goes to the listener set last.
 */
package pk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import ir.mimelin.android.widget.ListItemView
import listitems.InfoItem

/** The rows of the favourite numbers screen; a tap reports the row's position. */
class NumbersAdapter(private val items: ArrayList<InfoItem>, private val context: Context) :
    RecyclerView.Adapter<NumbersAdapter.NumberViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Empties the rows, then copies in list's contents, and redraws every row because the new
     * count can differ from the old one.
     */
    fun setItems(list: ArrayList<InfoItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: InfoItem) {
        items.add(item)
        // The new row is last, so its index is size - 1 after the add: adding one row to three
        // gives index 3.
        notifyItemInserted(items.size - 1)
    }

    fun updateItem(item: InfoItem, position: Int) {
        items[position] = item
        notifyItemChanged(position)
    }

    /**
     * position must lie in 0 until size, or removeAt throws before any notice is sent.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    class NumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listItemView: ListItemView = itemView.findViewById(R.id.liv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NumberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shortcut, parent, false))

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        holder.listItemView.bind(items[position])
        // The position is read when the tap happens, not when the row was bound, so a row that
        // moved up after a removal reports where it is now; with no listener set, the tap does
        // nothing.
        holder.listItemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
