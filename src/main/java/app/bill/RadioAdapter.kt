package app.bill

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.RadioThumbModel
import app.ui.ext.Logger
import ir.mimelin.android.widget.RadioThumb

/**
 * items is the caller's list and is mutated in place by every method below.
 */
class RadioAdapter(
    val items: ArrayList<RadioThumbModel>,
    private val context: Context
) : RecyclerView.Adapter<RadioAdapter.ThumbViewHolder>() {
    var selectionMode = false
    private var selectedPosition = -1 // -1 keeps the thumb's default selected background colour
    var listener: OnThumbSelectedListener? = null

    @JvmName("setThumbListener")
    fun setListener(listener: OnThumbSelectedListener?) {
        this.listener = listener
    }


    /**
     * Add new item to the adapter and notify data change
     */
    fun addItem(item: RadioThumbModel) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replace all items with new data set
     */
    fun replaceItems(data: ArrayList<RadioThumbModel>) {
        // data must be a different list from items, since clear runs first. Passing items itself
        // leaves the adapter empty.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Select/highlight an item at the specified position and notify data change
     *
     * @param position The position of the item to select
     */
    fun selectPosition(position: Int) {

        // After this, at most one item is selected. An out-of-range position clears all.
        items.forEachIndexed { index, last ->
            last.isSelected = position == index

        }

        notifyDataSetChanged()
    }

    /**
     * Clear all items from the adapter and notify data change
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Deselect all items in the adapter
     */
    fun deselectAll() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /**
     * Get the currently selected item or null if none is selected
     */
    fun getSelectedItem(): RadioThumbModel? {
        // Reads the isSelected flags, not selectedPosition.
        return items.firstOrNull { it.isSelected }
    }

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        holder.thumb.bind(
            items[position]
        )
        if (selectedPosition!=-1){
            holder.thumb.setSelectedBackgroundColor(selectedPosition)
        }
        // Checked state and radio visibility are set on every bind because holders are recycled.
        holder.thumb.setChecked(items[position].isSelected)
        // The position is captured at bind time. Every mutation calls notifyDataSetChanged, so
        // rows are rebound and it stays current. Clicking does not change isSelected; the listener
        // must call selectPosition.
        holder.thumb.setOnClickListener {
            Logger.log("RadioTouch , click receive")
            listener?.onThumbSelected(position)
            // Leaves selection mode and rebinds every row so that all radios hide.
            selectionMode=false
            notifyDataSetChanged()
        }
        if(selectionMode){
            holder.thumb.showRadio()

        }else{
            holder.thumb.hideRadio()

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        // Every holder wraps a new RadioThumb, which ThumbViewHolder requires.
        return ThumbViewHolder(RadioThumb(context))
    }


    class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This cast throws if itemView is not a RadioThumb.
         */
        val thumb: RadioThumb = itemView as RadioThumb

    }

    /**
     * Interface for handling thumb selection events
     */
    interface OnThumbSelectedListener {
        /**
         * Called when a thumb is selected
         *
         * @param position The position of the selected thumb
         */
        fun onThumbSelected(position: Int,favorite:Boolean=true)
    }
}
