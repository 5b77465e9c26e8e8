/*
 * RecyclerView adapter that owns a private list of transactions, rebuilt only through
 * replaceTransactions. Each row is a MyInsuranceView whose refresh string is forwarded to
 * onRefreshClick.
 */
package insurance2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceView

class MyInsuranceAdapter(
    private val onRefreshClick: (String) -> Unit
) : RecyclerView.Adapter<MyInsuranceViewHolder>() {
    private val transactions = arrayListOf<Transaction>()

    fun replaceTransactions(list: List<Transaction>) {
        transactions.clear()
        transactions.addAll(list)
        // A full reset is signalled because the whole list is swapped at once.
        notifyDataSetChanged()
    }

    fun getTransaction(position: Int) = transactions[position]

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: MyInsuranceViewHolder, position: Int) {
        // For three items, position 0 gets isFirst and position 2 gets isLast; a single item gets
        // both.
        holder.bind(getTransaction(position), position == transactions.size - 1, position == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyInsuranceViewHolder {
        // Views are built in code, not inflated, so viewType is not used.
        return MyInsuranceViewHolder(MyInsuranceView(parent.context) {
            onRefreshClick(
                it
            )
        })
    }
}
