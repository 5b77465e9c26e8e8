package app.bill

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import flights.FlightInfo
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.widget.FlightCell

/**
 * The list of inquiry and search results, one row per item; a tapped row's item goes to
 * [listener]. [items] is the list shown, which the screens sort in place.
 */
class BillAdapter(items: MutableList<BillAdapterItem>, private val listener: (BillAdapterItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<BillAdapterItem> = ArrayList(items)

    sealed class BillAdapterItem {
        /** A flight found by a search, priced for the passengers of [info]. */
        class FlightItem(val flight: FlightModel, val info: FlightInfo) : BillAdapterItem()
    }

    private class Holder(view: FlightCell) : RecyclerView.ViewHolder(view)

    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    fun setItems(list: List<BillAdapterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(FlightCell(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is BillAdapterItem.FlightItem) {
            val cell = holder.itemView as FlightCell
            cell.bind(item.flight, item.info)
            cell.setOnClickListener { listener(item) }
            cell.setOnItemClickListener(object : FlightCell.OnItemClickListener {
                override fun onItemClick() = listener(item)
            })
        }
    }
}
