/*
 * Form row for a yes/no field. bind shows the stored value as the switch state, and a user toggle
 * stores "true" or "false" as the field's only value without notifying anyone.
 */
package app.shop.adapter

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import ir.mimelin.android.data.model.api.shop.Product

class SwitchViewHolder(val mItem: SwitchCompat) : FormViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        mItem.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // 16 dp turned into pixels. For example, a density of 2.75 gives 44 px on each side.
            val margin = (16f * mItem.context.resources.displayMetrics.density).toInt()
            leftMargin = margin
            rightMargin = margin
        }
        mItem.text = requiredField.title
        // The old listener is removed first, so restoring the state below does not overwrite the
        // field's value.
        mItem.setOnCheckedChangeListener(null)
        // The switch is on only if the first value is exactly "true". An empty list shows it off.
        mItem.isChecked = requiredField.value.firstOrNull() == "true"
        mItem.setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChanged(requiredField, buttonView, isChecked) }
    }

    companion object {
        /**
         * Replaces the whole value list with one entry, for example ["false"] after turning the
         * switch off.
         */
        private fun onSwitchChanged(requiredField: Product.RequiredField, buttonView: CompoundButton, isChecked: Boolean) {
            with(requiredField) {
                value.clear()
                this.value.add(isChecked.toString())
            }
        }

    }

}
