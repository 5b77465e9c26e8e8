/*
 * Fills a header row with the field's title and subtitle, and shows the icon only when the field
 * provides one.
 */
package app.shop.adapter

import app.ui.ext.setGone
import app.ui.ext.setVisible
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.HeaderView

class HeaderViewHolder(private val mItem: HeaderView) : FormViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        // A null title or subtitle clears the text the view already shows.
        mItem.tvTitle.text = requiredField.title ?: ""
        mItem.tvSubTitle.text = requiredField.subTitle ?: ""
        // Copying to a local lets the null check smart-cast it for setImageResource.
        val iconRes = requiredField.iconRes
        if (iconRes == null) {
            // The spacer is hidden along with the icon so no gap remains. Both are shown again in
            // the other branch because a recycled view may have hidden them.
            mItem.iv.setGone()
            mItem.spacer.setGone()
        } else {
            mItem.iv.setVisible()
            mItem.spacer.setVisible()
            mItem.iv.setImageResource(iconRes)
        }
    }
}
