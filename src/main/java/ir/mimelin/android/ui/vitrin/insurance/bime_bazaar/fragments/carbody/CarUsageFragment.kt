/*
 * Shows the car usages from the activity's car body config as two-column chips. It stores the pick
 * in the view model and then navigates to the car brand screen; clearing also navigates there but
 * stores nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ui.bime.fragments.BaseChipFragment
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.toArrayList

class CarUsageFragment : BaseChipFragment() {

    // region Properties
    override val titleRes = R.string.car_usage_title

    override val columnCount = 2

    override val selectedValue: ValueName?
        get() = bimeActivity.viewModel.getUsage()

    override val values: ArrayList<ValueName>
        get() = bimeActivity.carBodyConfig.carUsages
            .groupBy { it.value }
            .map {
                ValueName(
                    value = it.key.toString(),
                    name = it.key.toString()
                )
            }.toArrayList()

    override val clearAction: () -> Unit = { finishSelection() }

    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.viewModel.setUsage(it)
        finishSelection()
    }
    // endregion

    // region Methods
    fun finishSelection() {
        findNavController().navigate(R.id.carBodyCarBrandFragment)
    }
    // endregion
}
