/*
 * Offers third-party no-damage years as chips in three columns, with the view model's stored value
 * as the current selection. Choosing or clearing writes to the view model and then navigates to
 * the previous third-party company step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BaseChipFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.toArrayList
import view.ThirdPartyNoDamageYearsFragmentDirections

class ThirdPartyNoDamageYearsFragment : BaseChipFragment() {
    override val titleRes: Int = R.string.title_no_damage_years
    override val selectedValue: ValueName?
        get() = bimeActivity.viewModel.thirdPartyNoDamageYears
    override val values: ArrayList<ValueName>
        get() = bimeActivity.carBodyConfig.thirdPartyNoDamageYears.map {
            ValueName(
                it.toString(),
                when (it) {
                    0 -> getString(R.string.zero)
                    else -> String.format("%s %s", it, getString(R.string.year))
                }
            )
        }.toArrayList()

    override val columnCount: Int = 3
    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.viewModel.thirdPartyNoDamageYears = it
        navigateBack()
    }

    /**
     * Unlike selection, clearing explicitly nulls the stored value before navigating.
     */
    override val clearAction: () -> Unit = {
        bimeActivity.viewModel.thirdPartyNoDamageYears = null
        navigateBack()
    }

    private fun navigateBack() {
        findNavController().navigate(
            ThirdPartyNoDamageYearsFragmentDirections.actionThirdPartyNoDamageYearsFragmentToPreviousThirdPartyCompany()
        )
    }
}
