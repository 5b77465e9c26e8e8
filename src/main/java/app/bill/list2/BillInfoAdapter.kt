/*
 * Renders a fixed list of SavedBill items in a RecyclerView, one BillInfoBottomSheetView per row,
 * built from the stored context and filled by bind.
 */
package app.bill.list2

import bill.SavedBill
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.widget.BillInfoBottomSheetView

class BillInfoAdapter(val items: List<SavedBill>, val context: Context) : RecyclerView.Adapter<BillInfoAdapter.InfoViewHolder>() {
    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.infoView.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(BillInfoBottomSheetView(context))
    }

    override fun getItemCount() = items.size
    class InfoViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only ever passes a BillInfoBottomSheetView.
         */
        val infoView = (itemView as BillInfoBottomSheetView)
    }
}
