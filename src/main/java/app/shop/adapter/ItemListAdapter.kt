/*
 * Shows a mixed list of ShopItem rows, using each item's integer type both as the RecyclerView
 * view type and as its sort key. addItem and addItems append, re-sort the whole list by type and
 * refresh every row. Because sortWith is stable, insertion order survives only among items of
 * equal type. onCreateViewHolder maps a type to a view and holder, and onBindViewHolder binds the
 * item to that holder. items and getItems return the backing list itself, so it reflects later
 * adds and clears.
 */
package app.shop.adapter

import ir.mimelin.android.R
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.createLayoutParams
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.ShopProductsItemView
import ir.mimelin.android.widget.StoreDetailView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout

public class ItemListAdapter(
    val onItemClick: (ShopItem) -> Unit
) : RecyclerView.Adapter<ShopViewHolder<*>>() {
    private val mList: ArrayList<ShopItem> = ArrayList()

    /** The rows shown, in order. */
    @get:JvmName("itemList")
    val items: List<ShopItem> get() = mList


    /**
     * The holder is cast to ShopViewHolder<ShopItem> so bind accepts the item; this matches
     * because onCreateViewHolder built the holder from this same item's type.
     */
    override fun onBindViewHolder(holder: ShopViewHolder<*>, position: Int) {
        val item = mList[position]

        (holder as ShopViewHolder<ShopItem>).bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder<*> {
        return when (viewType) {
            // Each item's type picks the view here; values with no branch of their own, such as 6,
            // fall to the LoadingViewHolder at the end.
            5 -> {
                ProductViewHolder(
                    ShopProductsItemView(parent.context),
                    onItemClick
                )
            }

            4 -> {
                TitleViewHolder(
                    TextView(parent.context),
                )
            }
            1 -> {
                StoreDetailViewHolder(StoreDetailView(parent.context))
            }
            3 -> {
                GridViewHolder(
                    RecyclerView(parent.context),
                    onItemClick
                )
            }
            2 -> {
                SpacerViewHolder(
                    View(parent.context)
                )
            }
            0 -> {
                // Placeholder row: a ConstraintLayout with one ImageView whose 0×0 size means
                // match constraints, so the 16:9 ratio derives height from width, e.g. a 360 px
                // wide row gives an image about 202 px tall.
                ShimmerViewHolder(parent.context.constraintLayout {
                    backgroundColorResource = R.color.on_primary
                    val imageView = ImageView(context)
                    // Image pinned to all parent edges with a 16:9 ratio, keeping the existing margins
                    val params = createLayoutParams(0, 0).apply {
                        // marginStart and marginEnd exist only from API 17, so older versions read
                        // and write leftMargin and rightMargin instead.
                        val startMargin = if (Build.VERSION.SDK_INT >= 17) marginStart else leftMargin
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        if (Build.VERSION.SDK_INT >= 17) {
                            marginStart = startMargin
                        } else {
                            leftMargin = startMargin
                        }
                        val endMargin = if (Build.VERSION.SDK_INT >= 17) marginEnd else rightMargin
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        if (Build.VERSION.SDK_INT >= 17) {
                            marginEnd = endMargin
                        } else {
                            rightMargin = endMargin
                        }
                        val top = topMargin
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = top
                        val bottom = bottomMargin
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = bottom
                        dimensionRatio = "16:9"
                        // validate() lets the params recompute their internal state after the
                        // constraint and ratio fields were set directly.
                        validate()
                    }
                    addView(imageView, params)
                })
            }
            7 ->{
                EmptyStateViewHolder(
                    EmptyStateView(parent.context)
                )
            }
            else -> {
                LoadingViewHolder(View(parent.context))
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    /**
     * Sorting is skipped for a single item, which is already in order; notifyDataSetChanged is
     * used because the sort may move any row, e.g. adding a type 1 item to rows of types 3 and 5
     * puts it first.
     */
    public fun addItem(itemModels: ShopItem) {
        mList.add(itemModels)
        if (mList.size > 1) {
            mList.sortWith(ItemRankComparatorA())
        }
        notifyDataSetChanged()
    }

    public fun addItems(list: List<ShopItem>) {
        mList.addAll(list)
        if (mList.size > 1) {
            mList.sortWith(ItemRankComparatorB())
        }
        notifyDataSetChanged()
    }

    public fun clearItems() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * Any failing index, such as -1 or the list size, returns null instead of throwing.
     */
    public fun getItemAt(position: Int): ShopItem? {
        return try {
            mList[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * On the JVM this function has the same name as the default getter of items, which is why that
     * getter is renamed to itemList.
     */
    public fun getItems(): List<ShopItem> {
        return mList
    }

    /**
     * Orders items by ascending type; addItem uses this one and addItems uses ItemRankComparatorB.
     */
    class ItemRankComparatorA : Comparator<ShopItem> {
        override fun compare(item: ShopItem, other: ShopItem) = compareValues(item.type, other.type)
    }

    class ItemRankComparatorB : Comparator<ShopItem> {
        override fun compare(item: ShopItem, other: ShopItem) = compareValues(item.type, other.type)
    }
}
