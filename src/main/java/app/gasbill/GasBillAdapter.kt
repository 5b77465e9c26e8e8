/*
 * Shows bill detail title and value pairs in a RecyclerView with alternating row shading. Each
 * holder looks up its three views once when it is created. onBindViewHolder then fills them from
 * the item at the given position.
 */
package app.gasbill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import billinfo.BillDetail
import ir.mimelin.android.R

class GasBillAdapter(val items: List<BillDetail.BillItem>, val context: Context) : RecyclerView.Adapter<GasBillAdapter.GasBillViewHolder>() {
    override fun onBindViewHolder(holder: GasBillViewHolder, position: Int) {
        // Alternate row background colors
        if (position % 2 == 0) {
            // Even positions such as 0 and 2 get color_light_gray; odd positions get
            // color_light_gray_7.
            holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_light_gray))
        } else
            holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_light_gray_7))
        holder.titleView.text = items[position].title
        holder.valueView.text = items[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GasBillViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_gas_bill, parent, false)
        return GasBillViewHolder(view)

    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * findViewById runs once per holder, so rebinding a recycled row does no view lookups.
     */
    class GasBillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val valueView: TextView = itemView.findViewById(R.id.txt_value)
        val container: ConstraintLayout = itemView.findViewById(R.id.cnt)
    }
}
