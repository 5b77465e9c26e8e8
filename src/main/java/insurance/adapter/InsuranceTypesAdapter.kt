/*
 * Lists insurance types in InsuranceTypeView rows, each bound from an InsuranceListItem's name and
 * icon drawable. setItems replaces the whole list and clear empties it, and both refresh every
 * row.
 */
package insurance.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.InsuranceListItem
import app.ui.ext.Logger
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.InsuranceTypeView

class InsuranceTypesAdapter(val context: Context) : RecyclerView.Adapter<InsuranceTypesAdapter.TypeViewHolder>() {

  val items = ArrayList<InsuranceListItem>()

  /**
   * The list is copied into items, so later changes to data do not reach the adapter.
   */
  fun setItems(data: ArrayList<InsuranceListItem>) {
    Logger.debug("InsuranceTypesAdapter addAll ${data.size}")
    items.clear()
    items.addAll(data)
    notifyDataSetChanged()
  }

  fun clear(){
    items.clear()
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
    Logger.debug("InsuranceTypesAdapter onBindViewHolder $position")
    val insuranceType = items[position]
    // The icon is resolved from the item's drawable id through the Context at bind time.
    holder.typeView.setValues(insuranceType.name,
        context.getDrawableOrNull(insuranceType.iconDrawable))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
    return TypeViewHolder(InsuranceTypeView(context))
  }

  override fun getItemCount(): Int {
    return items.size
  }

  class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val typeView = itemView as InsuranceTypeView
  }
}
