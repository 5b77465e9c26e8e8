/*
 * Shows the empty-result row: full width, centred, pushed 80 dp below the top, with the item's
 * logo and a fixed not-found message.
 */
package app.shop.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import display.DisplayUtils
import ir.mimelin.android.widget.EmptyStateView

class EmptyStateViewHolder(private val mItem: EmptyStateView) :
    ShopViewHolder<ShopItem.EmptyItem>(mItem) {

    override fun bind(item: ShopItem.EmptyItem, position: Int) {
        mItem.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mItem.apply {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // 80 dp becomes pixels through the screen density; at density 2.0 the top margin
                // is 160 px.
                DisplayUtils.setTopMargin(
                    this,
                    (80 * mItem.context.resources.displayMetrics.density).toInt()
                )
                gravity = Gravity.CENTER
                // Reassigning the edited params to the view makes it apply the new margin and
                // gravity.
                layoutParams = this
            }
            setLogo(item.logoRes)
            setDescription("محصولی یافت نشد!")
        }
    }
}
