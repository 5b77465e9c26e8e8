/*
 * RecyclerView adapter that binds each InfoItem to a ListItemView in the item_shortcut layout.
 */
package shortcuts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import ir.mimelin.android.widget.ListItemView
import listitems.InfoItem

/**
 * items is the caller's list itself, so addItems, clearItems and removeItem change that list too.
 */
class ShortcutsAdapter(val items: ArrayList<InfoItem>, val context: Context) :
    RecyclerView.Adapter<ShortcutsAdapter.ShortcutViewHolder>() {

    fun addItems(data: ArrayList<InfoItem>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Unlike the bulk methods, only the removed row is notified. An out-of-range position throws
     * from removeAt.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row layout must contain a ListItemView with id liv.
         */
        val listItemView: ListItemView = itemView.findViewById(R.id.liv)

        init {
            listItemView.isClickable = true
        }
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val view = holder.listItemView
        view.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        // row layout of a shortcut item
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_shortcut, parent, false)
        return ShortcutViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's viewType is reported, but onCreateViewHolder inflates the same layout for every
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}
