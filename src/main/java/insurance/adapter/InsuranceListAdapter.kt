/*
 * Shows either body-insurance or third-party invoices in InsuranceDetailCell rows, never both at
 * once. Whenever itemsBody is non-empty it drives the count, the binding and the button callbacks;
 * otherwise itemsThirdParty does. The addAll methods replace one list and refresh, and clear
 * empties both. Each holder registers itself as its cell's click listener and forwards button
 * taps, with the row position, to the adapter's listener.
 */
package insurance.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.insurance3.ThirdpartyInsuranceInvoice
import app.model.bodyrecipient.BodyInsuranceInvoice
import app.ui.ext.Logger
import ir.mimelin.android.widget.InsuranceDetailCell

class InsuranceListAdapter(val context: Context) : RecyclerView.Adapter<InsuranceListAdapter.DetailViewHolder>() {

  /** A row's first button pays at once, its second in installments; each result screen takes its kind's pair. */
  interface ItemClickListener {
    /**
     * Every method has an empty default body, so an implementer overrides only the pair for its
     * screen.
     */
    fun onCashPartySelected(position: Int) {}
    fun onInstallmentPartySelected(position: Int) {}
    fun onCashPaymentSelected(position: Int) {}
    fun onInstallmentSelected(position: Int) {}
    fun onItemMoved(fromPosition: Int, toPosition: Int) {}
  }

  /**
   * Renaming the setter keeps the property's JVM setter from clashing with
   * setListener(ItemClickListener) declared below.
   */
  @set:JvmName("assignListener")
  var listener: ItemClickListener? = null
  val itemsThirdParty = ArrayList<ThirdpartyInsuranceInvoice>()
  val itemsBody = ArrayList<BodyInsuranceInvoice>()
  val bodyItems get() = itemsBody

  fun getThirdPartyItems() = itemsThirdParty

  fun addItems(data: ArrayList<BodyInsuranceInvoice>) = addAllBody(data)

  fun clearItems() = clear()

  /**
   * Replaces the body list; passing an empty list switches the adapter back to showing third-party
   * invoices.
   */
  fun addAllBody(data: ArrayList<BodyInsuranceInvoice>) {
    Logger.debug("InsuranceListAdapter addAllBody ${data.size}")
    itemsBody.clear()
    itemsBody.addAll(data)
    notifyDataSetChanged()
  }

  fun addAllThirdParty(data: ArrayList<ThirdpartyInsuranceInvoice>) {
    Logger.debug("InsuranceListAdapter addAllThirdParty ${data.size}")
    itemsThirdParty.clear()
    itemsThirdParty.addAll(data)
    notifyDataSetChanged()
  }

  fun clear() {
    itemsThirdParty.clear()
    itemsBody.clear()
    notifyDataSetChanged()
  }


  override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
    Logger.debug("InsuranceListAdapter onBindViewHolder $position")
    // With 2 body invoices and 5 third-party ones, getItemCount returns 2 and rows 0 and 1 bind
    // body invoices; the third-party list is ignored until itemsBody is emptied.
    if (itemsBody.isEmpty()) {
      holder.cell.bindThirdpartyInsurance(itemsThirdParty[position])
    } else {
      holder.cell.bindBodyInsurance(itemsBody[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
    return DetailViewHolder(InsuranceDetailCell(context))
  }

  fun setListener(listener: ItemClickListener) = setOnItemClickListener(listener)

  fun setOnItemClickListener(listener: ItemClickListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int {
    return if (itemsBody.isEmpty()) itemsThirdParty.size else itemsBody.size
  }

  inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), InsuranceDetailCell.OnItemClickListener {
    val cell = itemView as InsuranceDetailCell

    init {
      cell.setOnItemClickListener(this)
    }

    override fun onFirstButtonClick() {
      // With no listener set, taps do nothing. adapterPosition is RecyclerView.NO_POSITION (-1)
      // while the row is being removed.
      if (itemsBody.isEmpty()) listener?.onCashPartySelected(adapterPosition) else listener?.onCashPaymentSelected(adapterPosition)
    }

    override fun onSecondButtonClick() {
      if (itemsBody.isEmpty()) listener?.onInstallmentPartySelected(adapterPosition) else listener?.onInstallmentSelected(adapterPosition)
    }
  }
}
