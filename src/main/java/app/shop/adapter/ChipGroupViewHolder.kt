/*
 * Binds a required product field to a ChipGroup with one chip per option, sized so two fit in each
 * row, and writes the texts of the checked chips back into the field's selectedValues. bind sets
 * the size and the selection mode, schedules chip creation for after the group is measured, and
 * installs a listener that rebuilds the selection on every checked change. The field object is
 * shared state: the listener changes it directly, so anyone reading selectedValues sees the
 * current choice.
 */
package app.shop.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.widgets.CustomChip
import ir.mimelin.android.utils.dpToPxInt

class ChipGroupViewHolder(private val mItem: ChipGroup) : FormViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        mItem.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A null singleSelection falls back to single selection.
        mItem.isSingleSelection = requiredField.singleSelection ?: true

        // add 2 chips in each row
        mItem.post { addChips(requiredField) }

        mItem.setOnCheckedChangeListener { group, checkedId ->
            collectSelectedChips(requiredField, group, checkedId)
        }
    }

    private fun addChips(requiredField: Product.RequiredField) {
        // Half the group width minus one horizontal gap: 1000 px wide with 16 px spacing gives 484
        // px chips, and 484 + 16 + 484 = 984 fits in one row.
        val chipWidth = mItem.measuredWidth / 2 - mItem.chipSpacingHorizontal
        // Clearing first stops a recycled holder, or a repeated post, from stacking chips left by
        // an earlier bind.
        mItem.removeAllViews()

        for (index in requiredField.options.indices) {
            val chip = CustomChip(mItem.context)
            chip.text = requiredField.options[index].title
            mItem.addView(
                chip,
                FrameLayout.LayoutParams(
                    chipWidth,
                    dpToPxInt(56),
                    Gravity.CENTER
                )
            )
        }
    }

    private fun collectSelectedChips(
        requiredField: Product.RequiredField,
        group: ChipGroup,
        @IdRes checkedId: Int
    ) {
        // Rebuilt from scratch on each event, so the list always matches exactly the chips checked
        // now, with no duplicates.
        requiredField.selectedValues.clear()
        // Responds to child chip checked/unchecked
        for ((i, chipId) in group.checkedChipIds.withIndex()) {
            if (chipId == ChipGroup.NO_ID) continue

            val chip = group.findViewById<CustomChip>(chipId)
            // Stores the chip label, so the saved values are option titles.
            requiredField.selectedValues.add(chip.text.toString())
        }
    }
}
