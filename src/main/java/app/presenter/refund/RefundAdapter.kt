/*
 * Lists refund items as person rows showing the name, the refund status, the amount and the amount
 * after deduction, with a checkbox that is hidden for people already refunded. A checkbox tap
 * reports the person's id as a string, together with the checked state, to the listener set
 * through setListener or its alias. The adapter keeps the list it was given, and getItems returns
 * that same list.
 */
package app.presenter.refund

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.model.refund.RefundItem
import app.ui.ext.AppUtils.formatNumber
import ir.mimelin.android.R
import kotlin.math.abs

class RefundAdapter(
    private val items: ArrayList<RefundItem>,
    context: Context,
    private val onCheckedChange: ((Boolean) -> Unit)?
) : RecyclerView.Adapter<RefundAdapter.ItemViewHolder>() {
    private var listener: OnItemCheckedListener? = null

    fun getItems(): ArrayList<RefundItem> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_person,
                parent,
                false
            )
        return ItemViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null person shows "null null", because string templates print null as text.
        holder.personName.text = "${items[position].person?.firstName} ${items[position].person?.lastName}"
        holder.statusText.text = items[position].person?.status
        // The amount is divided by 10 in whole numbers before formatting, so 12345 shows as 1234.
        holder.amountText.text =
            formatNumber(items[position].amount.toLong() / 10)
        // The deduction counts by its size whatever its sign: amount 100000 with deduction -20000
        // or 20000 gives (100000 - 20000) / 10 = 8000.
        holder.esterdadAmountText.text =
            formatNumber(((items[position].amount - abs(items[position].deduction)) / 10).toLong())
        holder.checkBox.visibility =
            if (items[position].person?.isRefunded == true) View.GONE else View.VISIBLE

        // A checkbox toggles before its click listener runs, so the state read in onItemClick is
        // the new one; the position is the one captured at bind time.
        holder.checkBox.setOnClickListener { onItemClick(this, position, holder, it) }
    }

    fun setListener(listener: OnItemCheckedListener): RefundAdapter {
        this.listener = listener
        return this
    }

    /** The name the passenger list sets its listener by. */
    fun setOnItemCheckedListener(listener: OnItemCheckedListener): RefundAdapter = setListener(listener)

    /**
     * With no listener set, the tap is ignored; a null person id is sent as the string "null".
     */
    private fun onItemClick(it: RefundAdapter, position: Int, holder: ItemViewHolder, view: View) {
        // Delivers the person's id and the checkbox state to the listener
        it.listener?.onItemChecked(
            it.getItems()[position].person?.id.toString(),
            holder.checkBox.isChecked
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val personName = itemView.findViewById<TextView>(R.id.person_name)
        val statusText = itemView.findViewById<TextView>(R.id.status_of_esterdad)
        val amountText = itemView.findViewById<TextView>(R.id.amount)
        val esterdadAmountText = itemView.findViewById<TextView>(R.id.esterdad_amount)
        val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.check)
    }

    interface OnItemCheckedListener {
        fun onItemChecked(id: String, checked: Boolean)
    }
}
