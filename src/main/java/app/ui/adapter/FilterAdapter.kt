/*
 * Shows a fixed list of filter chips and reports taps to a callback. The filter list is given once
 * in the constructor, and no method here replaces it. Each bind reads the item's six colors and
 * its isSelected flag. Tapping only passes the item to onItemClickListener; the adapter itself
 * never changes the selection.
 */
package app.ui.adapter

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bill.LayoutParamsFactory
import ir.mimelin.android.widget.FilterCardView
import ir.mimelin.android.widget.FilterCardView.FilterCardItem

class FilterAdapter(
    private val filters: List<FilterCardItem>,
    private val onItemClickListener: (FilterCardItem) -> Unit,
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    inner class FilterViewHolder(
        private val filterCardView: FilterCardView,
    ) : RecyclerView.ViewHolder(filterCardView) {
        /**
         * isLast comes from onBindViewHolder comparing the position with lastIndex. For example,
         * with 3 filters only position 2 gets the 4f end margin.
         */
        fun bind(
            filter: FilterCardItem,
            isLast: Boolean,
        ) {
            // 32dp high chip, centered, with an extra end margin on the last item
            filterCardView.layoutParams = LayoutParamsFactory.create(
                LayoutParamsFactory.wrapContent(),
                32f,
                Gravity.CENTER,
                4f,
                endMargin = if (isLast) 4f else 0f,
            )
            // The listener is replaced on every bind, so a recycled chip reports the filter it is
            // showing now.
            filterCardView.setOnClickListener {
                onItemClickListener.invoke(filter)
            }
            filterCardView.setColors(
                filter.colors.selectedTextColor,
                filter.colors.selectedFillColor,
                filter.colors.selectedStrokeColor,
                filter.colors.unselectedTextColor,
                filter.colors.unselectedFillColor,
                filter.colors.unselectedStrokeColor,
            )
            // The selected look comes only from the item's flag, which the tap handler here does
            // not toggle.
            filterCardView.setIsSelected(filter.isSelected)
            // A BankCardFilter title is a string resource id resolved with the view's context. A
            // PeriodFilter uses its own text, or "period" when that is null. Other filter kinds
            // set no text.
            if (filter is FilterCardItem.BankCardFilter) {
                filterCardView.setText(filterCardView.context.getString(filter.bankCardFilter.title))
            } else if (filter is FilterCardItem.PeriodFilter) {
                filterCardView.setText(filter.period.text ?: "period")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(FilterCardView(parent.context))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(
            filter = filters[position],
            isLast = position == filters.lastIndex,
        )
    }

    /**
     * The count is fixed by the constructor list.
     */
    override fun getItemCount(): Int = filters.size
}
