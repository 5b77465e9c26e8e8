/*
 * Shows a list of bill title/value pairs in a RecyclerView, one row per BillDetail.BillItem, with
 * the rows striped in two colors. The adapter inflates item_gas_bill rows, the holder looks up
 * their three views once, and binding fills them from the item at the given position.
 */
package app.bill.inquiry2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import billinfo.BillDetail
import ir.mimelin.android.R
import org.jetbrains.anko.backgroundColor

class GasBillAdapter(
    private val items: List<BillDetail.BillItem>,
    private val context: Context
) : RecyclerView.Adapter<GasBillAdapter.GasBillViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GasBillViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gas_bill, parent, false)
        return GasBillViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Even positions get row_background and odd ones get white, so rows 0, 2 and 4 share a color.
     * The color is set on every bind because a recycled holder keeps the previous row's
     * background.
     */
    override fun onBindViewHolder(holder: GasBillViewHolder, position: Int) {
        // Alternate row colors
        if (position % 2 == 0) {
            holder.container.backgroundColor = ContextCompat.getColor(context, R.color.row_background)
        } else {
            holder.container.backgroundColor = ContextCompat.getColor(context, R.color.white)
        }
        holder.titleView.text = items[position].title
        holder.valueView.text = items[position].value
    }

    class GasBillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val valueView: TextView = itemView.findViewById(R.id.txt_value)
        val container: ConstraintLayout = itemView.findViewById(R.id.cnt)
    }
}
