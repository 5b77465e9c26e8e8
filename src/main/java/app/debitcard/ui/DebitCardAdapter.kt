/*
 * Keeps a mutable list of debit cards and shows each one as a DebitCardView in a RecyclerView. The
 * list passed in is the backing store itself, so every change must go through these methods so the
 * matching notify call runs. Callers refer to rows by adapter position, which shifts after any
 * insert or removal.
 */
package app.debitcard.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.debit.CardStates
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.DebitCardView

class DebitCardAdapter(val items: MutableList<DebitCard>, private val context: Context) :
    RecyclerView.Adapter<DebitCardAdapter.DebitCardViewHolder>() {

    fun addAll(data: List<DebitCard>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addCardFirst(debitCard: DebitCard) {
        // New cards go to the top, so every existing position moves down by one.
        items.add(0, debitCard)
        notifyItemInserted(0)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getCard(position: Int): DebitCard {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items[position]
    }

    fun updateCard(holder: DebitCard, position: Int) {
        items[position] = holder
        notifyItemChanged(position, holder)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebitCardViewHolder {
        // Only one view type exists, so the view is built from the adapter's context and does not
        // use the parent.
        return DebitCardViewHolder(DebitCardView(context))
    }

    override fun onBindViewHolder(holder: DebitCardViewHolder, position: Int) {
        (holder.itemView as DebitCardView).bind(CardStates.CardState.BankCardState(items[position]))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    /**
     * Any itemView passed here that is not a DebitCardView fails the cast with ClassCastException.
     */
    class DebitCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // item views are always created as DebitCardView
            val view = itemView as DebitCardView
        }
    }
}
