/*
 * Feeds saved bills to an autocomplete dropdown. The constructor list is copied into allItems, and
 * the count, item lookup and row views all read a second list, filteredItems. The filter refills
 * filteredItems and notifies the dropdown. getView draws bill entries with an icon and subtitle
 * chosen by bill type, and add-bill entries with a fixed title, icon and lighter colour.
 */
package app.bill

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import bill.SavedBill
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.AutoCompleteBillListItemView
import app.ui.ext.FontUtils

class BillAutoCompleteAdapter(mContext: Context, resource: Int, private val items: ArrayList<SavedBill.BillTypes>) :
    ArrayAdapter<SavedBill.BillTypes>(mContext, resource, items) {

    /**
     * Snapshot of the constructor list taken in init, so later changes to the passed list do not
     * reach filtering.
     */
    private var allItems: ArrayList<SavedBill.BillTypes> = arrayListOf()

    /**
     * The list the dropdown actually shows. It starts as the full copy and is swapped or refilled
     * only in publishResults.
     */
    private var filteredItems: ArrayList<SavedBill.BillTypes> = arrayListOf()
    /**
     * One watcher instance shared by every bill row.
     */
    private val titleWatcher = CardNumberWatcher3(context, 4f)


    override fun getItem(position: Int): SavedBill.BillTypes {
        return filteredItems[position]
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    private var filter: Filter

    init {
        allItems = ArrayList(items)
        (filteredItems as ArrayList).addAll(allItems)
        filter = object : Filter() {
            override fun convertResultToString(resultValue: Any): CharSequence {
                // This text replaces the field's content when an entry is picked. It is the water
                // identifier, or an empty string for add-bill entries and bills without water
                // details.
                return (resultValue as? SavedBill.BillTypes.BillTypeItem)?.bill?.details?.water?.identifier ?: ""
            }

            // Any non-null query returns every saved bill; a null query yields empty results
            override fun performFiltering(query: CharSequence?): FilterResults {
                // A null query returns the fresh FilterResults with count 0, which sends
                // publishResults to its null-query branch.
                var filterResults = FilterResults()
                if (query != null) {
                    val filterList = arrayListOf<SavedBill.BillTypes>()
                    for (c in allItems) {
                        filterList.add(c)
                    }
                    filterResults.values = filterList
                    filterResults.count = filterList.size
                } else filterResults = FilterResults()
                return filterResults
            }


            override fun publishResults(query: CharSequence?, filterResults: FilterResults?) {
                // With a non-null query and an empty allItems the count is 0, so neither branch
                // runs and filteredItems keeps its previous contents.
                if (filterResults != null && filterResults.count > 0) {
                    filteredItems = filterResults.values as (ArrayList<SavedBill.BillTypes>)
                    notifyDataSetChanged()
                } else if (query == null) {
                    // Without a query show at most the first six items
                    filteredItems.clear()
                    // For example, ten saved items give indices 0 to 5, while four items give all
                    // four.
                    filteredItems.addAll(
                        allItems.subList(
                            0,
                            if (allItems.size <= 6) allItems.size else 6
                        )
                    )
                    notifyDataSetInvalidated()
                }
            }

        }
    }

    override fun getFilter(): Filter {
        return filter
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A non-null convertView is reused as the row, so every property that differs between row
        // kinds must be set again on each call.
        val cellView = convertView as (AutoCompleteBillListItemView?)
        var viewHolder: AutoCompleteBillListItemView? = cellView
        try {
            viewHolder = cellView ?: AutoCompleteBillListItemView(context)
            filteredItems[position].apply {
                if (this is SavedBill.BillTypes.BillTypeItem) {
                    viewHolder.setIconColor(null)
                    viewHolder.setTitleTextWatcher(titleWatcher)
                    viewHolder.setTitle(bill.title)
                    // Rows are matched on the type string. Any type other than "water",
                    // "electricity" or "ticket" gets the mobile icon and the mobile identifier.
                    when {
                        bill.type == "water" -> {
                            context.let { c ->
                                viewHolder.setIcon(getDrawableOrNull(c, R.drawable.ic_droplet))
                            }
                            viewHolder.setSubTitle(bill.details?.water?.identifier)
                        }
                        bill.type == "electricity" -> {
                            context.let { c ->
                                viewHolder.setIcon(getDrawableOrNull(c, R.drawable.ic_lightning))
                            }
                            viewHolder.setSubTitle(bill.details?.electricity?.identifier)
                        }
                        bill.type == "ticket" -> {
                            context.let { c ->
                                viewHolder.setIcon(getDrawableOrNull(c, R.drawable.ic_ticket))
                            }
                            viewHolder.setSubTitle(bill.details?.ticket?.identifier)
                        }
                        else -> {
                            context.let { c ->
                                viewHolder.setIcon(getDrawableOrNull(c, R.drawable.ic_device_mobile))
                            }
                            viewHolder.setSubTitle(bill.details?.mobile?.identifier)
                        }
                    }

                    // The bill row sets its colour and typeface after the icon and subtitle. The
                    // add-bill branch overwrites the same properties, so a recycled view shows the
                    // values of the kind it now holds.
                    viewHolder.setTitleColor(context.getColorCompat(R.color.ink))
                    viewHolder.setTitleTypeFace(FontUtils.getTitleTypeface(context))
                } else if (this is SavedBill.BillTypes.AddBillItem) {
                    viewHolder.removeSubTitleTextWatcher(titleWatcher)
                    viewHolder.setTitle(context?.getString(R.string.payBill_inquiry_rightRoll_actionTitle))
                    viewHolder.setSubTitle(null)
                    viewHolder.setIcon(getDrawableOrNull(context, R.drawable.ic_add_model))
                    viewHolder.setTitleColor(context.getColorCompat(R.color.ink_60))
                    viewHolder.setTitleTypeFace(FontUtils.getDefaultTypeface(context))
                }
            }

        } catch (e: Exception) {
            // A binding error is only printed. The method still returns whatever view it had
            // obtained by then.
            e.printStackTrace()
        }
        return viewHolder!!
    }
}
