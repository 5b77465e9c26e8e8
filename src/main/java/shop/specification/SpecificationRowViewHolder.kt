/*
 * Binds a ProductColor into a SpecificationView and forces full-width, content-height frame layout
 * params. It passes the title and value to the view, with null replaced by an empty string,
 * together with the divider flag chosen by the adapter.
 */
package shop.specification

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import ir.mimelin.android.ui.shop.fragments.product.adapter.SpecificationView
import shop.specification.SpecificationItem.SpecificationRowItem

class SpecificationRowViewHolder(val specificationView: SpecificationView) :
    SpecificationViewHolder<SpecificationRowItem>(specificationView) {

    fun bind(data: SpecificationRowItem, showDivider: Boolean) {
        specificationView.apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }.setValue(data.data.title ?: "", data.data.value ?: "", showDivider)
    }
}
