package app.bill

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.setSelectableItemBackground
import bill.Bill
import flights.FlightInfo
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.widget.FlightCell
import billdata.ElectricityBillData
import billdata.GasBillData
import billdata.WaterBillData
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

/**
 * The rows an inquiry or a list finds (utility and phone bills, a flight search's flights), each its
 * title and its amount; a tapped row is handed to [listener]. setItems replaces the rows; [items]
 * are the rows shown, which the screens sort in place.
 */
class BillAdapter(
    val items: MutableList<BillAdapterItem>,
    private val listener: (BillAdapterItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    sealed class BillAdapterItem {
        abstract val title: String?
        abstract val amount: Long

        class WaterItem(val data: WaterBillData) : BillAdapterItem() {
            override val title get() = data.name
            override val amount get() = data.amount
        }

        class ElectricityItem(val data: ElectricityBillData) : BillAdapterItem() {
            override val title get() = data.name
            override val amount get() = data.amount
        }

        class GasItem(val data: GasBillData) : BillAdapterItem() {
            override val title get() = data.name
            override val amount get() = data.amount
        }

        class BillItem(val bill: Bill) : BillAdapterItem() {
            override val title get() = bill.title
            override val amount get() = bill.price
        }

        /** A flight a search found, priced for the passengers of [info]. */
        class FlightItem(val flight: FlightModel, val info: FlightInfo) : BillAdapterItem() {
            override val title get() = flight.flightNumber
            override val amount get() = (flight.price?.adult ?: 0) * info.adults.size +
                (flight.price?.child ?: 0) * info.children.size + (flight.price?.infant ?: 0) * info.infants.size
        }
    }

    fun setItems(items: List<BillAdapterItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    fun attachTo(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is BillAdapterItem.FlightItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) return FlightHolder(FlightCell(parent.context))
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(16.dpToPxInt(), 12.dpToPxInt(), 16.dpToPxInt(), 12.dpToPxInt())
            setSelectableItemBackground()
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        val title = HSTextView(context, R.font.kalameh_regular, 14f, R.color.textPrimary)
        val amount = HSTextView(context, R.font.kalameh_regular, 14f, R.color.colorPrimary)
        row.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount)
        return RowHolder(row, title, amount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is FlightHolder && item is BillAdapterItem.FlightItem) {
            holder.cell.bind(item.flight, item.info)
            holder.cell.setOnClickListener { listener(item) }
            holder.cell.setOnItemClickListener(object : FlightCell.OnItemClickListener {
                override fun onItemClick() = listener(item)
            })
            return
        }
        if (holder !is RowHolder) return
        holder.title.text = item.title
        holder.amount.text = item.amount.toString().formatPriceWithSizesDefault()
        holder.itemView.setOnClickListener { listener(item) }
    }

    class RowHolder(row: LinearLayout, val title: HSTextView, val amount: HSTextView) : RecyclerView.ViewHolder(row)

    class FlightHolder(val cell: FlightCell) : RecyclerView.ViewHolder(cell)
}
