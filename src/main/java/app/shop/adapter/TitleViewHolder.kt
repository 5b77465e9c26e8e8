/*
 * Section title row: an 18sp TextView using FontUtils' typeface, showing the item's text, full
 * width with margins.
 */
package app.shop.adapter

import android.widget.TextView
import app.ui.ext.FontUtils
import app.bill.LayoutParamsFactory

class TitleViewHolder(
        val textView: TextView
) : ShopViewHolder<ShopItem.TextItem>(textView) {

    override fun bind(item: ShopItem.TextItem, position: Int) {
        textView.apply {
            textSize = 18f
            typeface = FontUtils.getTypeface(context)
            text = item.text
            layoutParams = LayoutParamsFactory.createMarginParams(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), 5, 16f
            )
        }
    }

}
