/*
 * Asks whether the car is domestic or imported using two chips and saves the answer as a boolean
 * in the view model. It then navigates to the production year step; clearing also navigates but
 * saves nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ir.mimelin.android.R
import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BaseChipFragment
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import navigation.ProductionYearDirections

class DomesticOrForeignFragment : BaseChipFragment() {

    // region Properties
    override val titleRes = R.string.domestic_or_foreign

    override val columnCount = 2

    override val selectedValue: ValueName?
        get() = if (bimeActivity.viewModel.isForeign())
            values[1] // Foreign
        else
            null

    override val values: ArrayList<ValueName>
        get() = arrayListOf(
            ValueName(value = "domestic", name = "تولید داخل"),
            ValueName(value = "foreign", name = "وارداتی")
        )

    override val clearAction: () -> Unit = { finishSelection() }

    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.viewModel.setForeign(it.value == values[1].value)
        finishSelection()
    }
    // endregion

    // region Navigation
    fun finishSelection() {
        findNavController().navigate(ProductionYearDirections.action())
    }
    // endregion
}
