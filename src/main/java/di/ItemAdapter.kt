/*
 * Always reports zero items, so RecyclerView never binds rows or calls onCreateViewHolder, which
 * throws IllegalStateException.
 */
package di

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return error("No view")
    }
}
