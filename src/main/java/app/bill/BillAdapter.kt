/*
 * Lists bills, internet packages and flights in one RecyclerView using two view types. A
 * FlightItem gets a FlightCell; every other item gets a row built in code, with its title taking
 * the spare width and its formatted amount at the end. Each item subclass maps its own data onto
 * title and amount, and the row binding reads only those two. A tap on either kind of row reaches
 * listener with the item.
 */
package app.bill

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.setSelectableItemBackground
import app.withdrawal.PackageRequest
import bill.Bill
import billdata.ElectricityBillData
import billdata.GasBillData
import billdata.WaterBillData
import flights.FlightInfo
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.FlightCell
import ir.mimelin.android.widget.HSTextView

/**
 * The rows an inquiry or a search finds (utility and phone bills and internet packages, each its title
 * and its amount in toman; a flight in its own cell); a tapped row is handed to [listener]. [items] is the list
 * shown, which the screens sort in place; setItems replaces it.
 */
class BillAdapter(
    items: MutableList<BillAdapterItem>,
    private val listener: (BillAdapterItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the list passed in, so later changes to the caller's list do not show here.
     * Screens sort this copy itself.
     */
    val items: ArrayList<BillAdapterItem> = ArrayList(items)

    abstract class BillAdapterItem {
        // The base defaults are no title and an amount of 0.
        open val title: String? get() = null
        open val amount: Long get() = 0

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
            /**
             * Integer division by 10 drops the remainder: a price of 12345 shows as 1234.
             */
            override val amount get() = bill.price / 10
        }

        /** A flight found by a search, priced for the passengers of [info]. */
        class FlightItem(val flight: FlightModel, val info: FlightInfo) : BillAdapterItem() {
            override val title get() = flight.flightNumber
            /**
             * The per-passenger prices summed over the passenger lists, with a missing price part
             * counting as 0. Adult 100 and child 60 for 2 adults and 1 child gives 260.
             */
            override val amount get() = (flight.price?.adult ?: 0) * info.adults.size +
                (flight.price?.child ?: 0) * info.children.size + (flight.price?.infant ?: 0) * info.infants.size
        }

        /** An internet package of the number's [operator], at its price in rial (a tenth of it shown). */
        class PackageItem(val internetPackage: PackageRequest.InternetPackage, val isSelected: Boolean = false,
                          val operator: String? = null) : BillAdapterItem() {
            override val title get() = internetPackage.title
            /**
             * A price that is null or not a whole number gives 0. "15000" gives 1500.
             */
            override val amount get() = (internetPackage.price?.toLongOrNull() ?: 0) / 10
        }
    }

    /**
     * Refills the same list rather than replacing it, so a reference to items held elsewhere keeps
     * seeing the rows shown.
     */
    fun setItems(items: List<BillAdapterItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row, since no finer change is reported.
        notifyDataSetChanged()
    }

    fun clearItems() = setItems(emptyList())

    /**
     * setRecyclerView and attachTo are aliases for attachToRecyclerView.
     */
    fun setRecyclerView(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    fun attachTo(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    override fun getItemCount() = items.size

    /**
     * FLIGHT only for a FlightItem, ROW for everything else. onCreateViewHolder and
     * onBindViewHolder branch on the same distinction.
     */
    override fun getItemViewType(position: Int) = if (items[position] is BillAdapterItem.FlightItem) FLIGHT else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // A flight holder keeps no fields; binding reads the cell back from itemView.
        if (viewType == FLIGHT) return object : RecyclerView.ViewHolder(FlightCell(context)) {}
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // 16dp at the sides and 12dp at top and bottom, converted to pixels.
            setPadding(16.dpToPxInt(), 12.dpToPxInt(), 16.dpToPxInt(), 12.dpToPxInt())
            setSelectableItemBackground()
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        val title = HSTextView(context, R.font.kalameh_regular, 14f, R.color.textPrimary)
        val amount = HSTextView(context, R.font.kalameh_regular, 14f, R.color.colorPrimary)
        // Width 0 with weight 1 lets the title fill whatever the amount leaves, which pushes the
        // amount to the end.
        row.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount)
        return RowHolder(row, title, amount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is BillAdapterItem.FlightItem) {
            // The cast holds because a FlightItem always gets the FLIGHT type, and so a FlightCell
            // holder.
            val cell = holder.itemView as FlightCell
            cell.bind(item.flight, item.info)
            // Both the whole cell and its inner item listener report the same item. The listeners
            // are set again on each bind because holders are recycled across positions.
            cell.setOnClickListener { listener(item) }
            cell.setOnItemClickListener(object : FlightCell.OnItemClickListener {
                override fun onItemClick() = listener(item)
            })
            return
        }
        // Every non-flight item has the ROW type, so this holder is a RowHolder.
        holder as RowHolder
        holder.title.text = item.title
        // The amount is turned into its decimal text before formatting: 1500 is formatted from
        // "1500".
        holder.amount.text = item.amount.toString().formatPriceWithSizesDefault()
        holder.itemView.setOnClickListener { listener(item) }
    }

    class RowHolder(row: LinearLayout, val title: HSTextView, val amount: HSTextView) : RecyclerView.ViewHolder(row)

    private companion object {
        const val ROW = 0
        const val FLIGHT = 1
    }
}
