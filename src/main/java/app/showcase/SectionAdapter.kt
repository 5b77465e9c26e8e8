/*
 * Builds every showcase row view in code and binds it from a list of ShowcaseItem kept sorted by
 * type. Callers add rows one at a time through addItem, which inserts each at its place and
 * animates only that insertion, or drop them all with clear. Each view type maps to one item
 * subclass. Service and charity rows are rebuilt from scratch on each bind, and a tap on one of
 * their entries wraps just that entry in a new item of the same type before handing it to
 * onModelItemClick.
 */
package app.showcase

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.DensityUtils
import app.ui.ext.FontUtils
import charity.CharityShowcaseResponse
import ir.mimelin.android.ui.useful.CharityShowcaseItemRow
import ir.mimelin.android.R

/**
 * The showcase list: spaces, section titles and rows of services ([ShowcaseItem]), kept in the order
 * of their [ShowcaseItem.type]. A tapped service reaches [onModelItemClick] as a [ShowcaseItem.ModelListItem]
 * whose first model is the one tapped; [onShowcaseViewClicked] is for taps on the list's other views.
 */
class SectionAdapter(
    private val onShowcaseViewClicked: () -> Unit,
    private val onModelItemClick: (ShowcaseItem) -> Unit
) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    private val items = ArrayList<ShowcaseItem>()

    fun addItem(item: ShowcaseItem) {
        // A row goes after every row of equal or lower type, so equal types keep the order they
        // arrived in; e.g. types [1, 2, 2, 5] and a new 2 give index 3 (5 is the first type above
        // 2), while a new 9 finds none, so -1 becomes items.size and it goes last.
        val index = items.indexOfFirst { it.type > item.type }.let { if (it < 0) items.size else it }
        items.add(index, item)
        notifyItemInserted(index)
    }

    fun clear() {
        items.clear()
        // Every position is gone at once, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * CarouselItem and any other subclass fall back to type 0, a bare View with nothing bound to
     * it.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ShowcaseItem.SpaceItem -> 0
        is ShowcaseItem.TitleItem -> 1
        is ShowcaseItem.ModelListItem -> 2
        is ShowcaseItem.CharityItem -> 3
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val view: View = when (viewType) {
            1 -> TextView(context).apply {
                typeface = FontUtils.medium(context)
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                val padding = DensityUtils.dpToPx(context, 16)
                setPadding(padding, 0, padding, 0)
            }
            2 -> LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            // The scroll view holds a single LinearLayout, which onBindViewHolder fetches back as
            // child 0 for bindCharities.
            3 -> HorizontalScrollView(context).apply { addView(LinearLayout(context)) }
            else -> View(context)
        }
        // Every row gets RecyclerView params here, so binding a SpaceItem can later change their
        // height in place.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        when (item) {
            is ShowcaseItem.SpaceItem -> view.layoutParams.height = item.height
            is ShowcaseItem.TitleItem -> (view as TextView).text =
                item.title ?: item.titleRes?.let { view.context.getString(it) }
            is ShowcaseItem.ModelListItem -> bindModels(view as LinearLayout, item)
            is ShowcaseItem.CharityItem -> bindCharities((view as HorizontalScrollView).getChildAt(0) as LinearLayout, item)
        }
        // The listener is set on every bind, to null when not a title, because holders are
        // recycled and a view reused from a title row must not keep its listener.
        view.setOnClickListener(if (item is ShowcaseItem.TitleItem) View.OnClickListener { onShowcaseViewClicked() } else null)
    }

    private fun bindModels(row: LinearLayout, item: ShowcaseItem.ModelListItem) {
        val context = row.context
        // A recycled row may still hold the previous item's entries, so it is emptied first.
        row.removeAllViews()
        item.models.forEach { model ->
            val size = DensityUtils.dpToPx(context, 48)
            // Each service gets an equal share of the row's width (width 0, weight 1), so three
            // models take a third each.
            row.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, DensityUtils.dpToPx(context, 8), 0, DensityUtils.dpToPx(context, 8))
                addView(ImageView(context).apply { setImageResource(model.drawableRes) }, LinearLayout.LayoutParams(size, size))
                addView(TextView(context).apply {
                    typeface = FontUtils.regular(context)
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    setText(model.titleRes)
                })
                // Hands on a new item holding only this model, with the row's type, so the
                // listener's first model is the tapped one.
                setOnClickListener { onModelItemClick(ShowcaseItem.ModelListItem(item.type, listOf(model))) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun bindCharities(row: LinearLayout, item: ShowcaseItem.CharityItem) {
        row.removeAllViews()
        item.charity.charities.forEach { charity ->
            row.addView(CharityShowcaseItemRow(row.context).apply {
                setTitle(charity.name)
                setIcon(charity.logoUrl.orEmpty())
                setOnClickListener {
                    // A new group with the row's type and title but only the tapped charity, so
                    // the listener sees that charity alone.
                    onModelItemClick(ShowcaseItem.CharityItem(item.type, CharityShowcaseResponse.Item(item.charity.title, listOf(charity))))
                }
            })
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
