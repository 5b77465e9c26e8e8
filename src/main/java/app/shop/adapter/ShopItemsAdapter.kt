/*
 * Paged RecyclerView adapter that turns each shop paging entry into one of several row kinds.
 * getItemViewType reads the type code from the entry's item model. onCreateViewHolder builds the
 * matching view and holder for that code. onBindViewHolder passes the item model and its position
 * to the holder's bind. Entries that are not loaded yet, or that have no model, map to the loading
 * row. Item clicks reach the callback only through the grid and product holders.
 */
package app.shop.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.createLayoutParams
import androidx.paging.PagingDataAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.ShopProductsItemView
import ir.mimelin.android.widget.StoreDetailView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.matchParent

class ShopItemsAdapter(val onItemClick: (ShopItem) -> Unit) :
    PagingDataAdapter<ShopPagingData, ShopViewHolder<*>>(ProductDiffCallback) {

    /**
     * Swallows any exception from getItem, such as one from an out-of-range position, and returns
     * null instead.
     */
    fun getItemOrNull(position: Int): ShopPagingData? {
        return try {
            getItem(position)
        } catch (e: Exception) {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ShopViewHolder<*>, position: Int) {
        // The star projection hides the holder's model type, so the holder is cast to accept any
        // model. Null placeholder entries are left unbound.
        getItem(position)?.let { data -> (holder as ShopViewHolder<Any?>).bind(data.itemModels, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder<*> {
        // when takes the first matching branch, so if LoadingItem.type equals one of the numeric
        // codes above, that earlier branch wins. Codes with no branch fall to else and still get a
        // loading row instead of failing.
        return when (viewType) {
            3 -> {
                val recyclerView = RecyclerView(parent.context)
                GridViewHolder(recyclerView, onItemClick)
            }
            2 -> {
                val verticalSpace = View(parent.context)
                SpacerViewHolder(verticalSpace)
            }
            5 -> {
                val productItemView = ShopProductsItemView(parent.context)
                ProductViewHolder(productItemView, onItemClick)
            }
            4 -> {
                val titleTextView = TextView(parent.context)
                TitleViewHolder(titleTextView)
            }
            0 -> {
                // Shimmer placeholder: an image inside a 16:9 box
                val constraintLayout =
                    parent.context.constraintLayout {
                        backgroundColorResource = R.color.gray_lightest

                        val shimmerLayout = ShimmerFrameLayout(context)
                        val imageView = ImageView(shimmerLayout.context)
                        val imageParams = createLayoutParams(matchParent, matchParent)
                        imageParams.validate()
                        shimmerLayout.addView(imageView, imageParams)

                        val shimmerParams = createLayoutParams(0, 0)
                        shimmerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        shimmerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        shimmerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        shimmerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // Zero-sized params with all four edges pinned to the parent let the 16:9
                        // ratio set the box: for example, 320 px across pairs with 180 px tall.
                        shimmerParams.dimensionRatio = "16:9"
                        shimmerParams.validate()
                        addView(shimmerLayout, shimmerParams)
                    }
                ShimmerViewHolder(constraintLayout)
            }
            1 -> {
                val storeDetailView = StoreDetailView(parent.context)
                StoreDetailViewHolder(storeDetailView)
            }
            7 -> {
                val emptyStateView = EmptyStateView(parent.context)
                EmptyStateViewHolder(emptyStateView)
            }
            ShopItem.LoadingItem.type -> {
                val view = View(parent.context)
                LoadingViewHolder(view)
            }
            else -> {
                val view = View(parent.context)
                LoadingViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, as paging returns for unloaded positions, or a null model falls back to the
        // loading type, which onCreateViewHolder turns into a LoadingViewHolder.
        return getItem(position)?.itemModels?.type ?: ShopItem.LoadingItem.type
    }
}
