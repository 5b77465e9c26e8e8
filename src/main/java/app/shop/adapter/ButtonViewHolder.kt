/*
 * Form row drawn as an HSButton. Binding makes it full width and routes a click to
 * onItemCheckListener with the bound required field.
 */
package app.shop.adapter

import android.view.View
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.HSButton
import app.bill.LayoutParamsFactory

class ButtonViewHolder(
        val mItem: HSButton,
        val onItemCheckListener: (Product.RequiredField) -> Unit
) : FormViewHolder(mItem) {


    override fun bind(requiredField: Product.RequiredField, position: Int) {
        mItem.layoutParams = LayoutParamsFactory.createLayoutParams(
                LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), 0, 16f, 16f, 16f
        )
        // The click listener is replaced on every bind, so a recycled holder reports the field it
        // is bound to now, not an earlier one.
        mItem.setOnClickListener { onButtonClick(requiredField, it) }
    }

    private fun onButtonClick(requiredField: Product.RequiredField, view: View) {
        onItemCheckListener(requiredField)
    }
}
