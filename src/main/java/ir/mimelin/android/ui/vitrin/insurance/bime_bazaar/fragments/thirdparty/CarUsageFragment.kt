/*
 * Car-usage step shown as chips in two columns. Choices come from
 * bimeActivity.thirdPartyConfig.carUsages and the stored usage is marked as selected. A pick is
 * saved with setUsage before going to the car-brand screen, which clearing also does without
 * saving.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BaseChipFragment
import bimebazaar.CarUsageFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarUsageFragment : BaseChipFragment() {

    override val columnCount = 2
    override val titleRes = R.string.bime_bazaar_driver_usage_status_title
    override val clearAction: Function0<Unit> = { navigateToCarBrand() }
    override val selectionListener: Function1<ValueName, Unit> = {
        bimeActivity.offerRequest.setUsage(it)
        navigateToCarBrand()
    }
    override val values: ArrayList<ValueName>
        get() = bimeActivity.thirdPartyConfig.carUsages

    override val selectedValue: ValueName? get() = bimeActivity.offerRequest.usage

    fun navigateToCarBrand() {
        findNavController().navigate(CarUsageFragmentDirections.actionCarUsageFragmentToCarBrandFragment())
    }
}
