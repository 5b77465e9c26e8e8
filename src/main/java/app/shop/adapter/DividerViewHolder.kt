/*
 * Draws a form row as a full-width grey divider whose height comes from LayoutParamsFactory with
 * 0.5f; it reads neither the field nor the position.
 */
package app.shop.adapter

import android.view.View
import app.bill.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

class DividerViewHolder(private val mItem: View) :
    FormViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        mItem.layoutParams =
            LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), 0.5f)
        mItem.setBackgroundResource(R.color.grey_400)
    }
}
