/*
 * Offers the no-damage discount values from bimeActivity.thirdPartyConfig as a four-column chip
 * list through the properties BaseChipFragment reads. Picking a value stores it in
 * offerRequest.driverNoDamageFactor and moves on to the damage count screen, and clearing moves
 * there as well without changing the stored value.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.toArrayList
import ui.bime.fragments.BaseChipFragment
import ui.bime.fragments.DriverNoDamageFactorFragmentDirections

class DriverNoDamageFactorFragment : BaseChipFragment() {
    override val titleRes: Int = R.string.driver_no_damage_factor_text
    override val columnCount: Int = 4
    override val clearAction: () -> Unit = {
        navigateToDamageCount()
    }
    override val selectionListener: (ValueName) -> Unit = { valueName ->
        bimeActivity.offerRequest.driverNoDamageFactor = valueName
        navigateToDamageCount()
    }

    override val selectedValue: ValueName? get() = bimeActivity.offerRequest.driverNoDamageFactor

    override val values: ArrayList<ValueName> get() {
        // The list is rebuilt on every read, and any entry that does not parse as a float is
        // dropped.
        return bimeActivity.thirdPartyConfig.driverNoDamageFactor.filter { discount ->
            try {
                // Verify discount is a valid float
                discount.toFloat()
                true
            } catch (e: Exception) {
                false
            }
        }.map { discount ->
            // Convert discount to percentage and format display text
            val discountPercent = (discount.toFloat() * 100).toInt().toString() + " %"
            // Zero, and any value under 0.01, which truncates to "0 %", shows a fixed label
            // instead.
            val displayText = if (discountPercent == "0 %") "ندارد" else discountPercent

            // The raw config string is kept as the value, so a selection stores exactly what the
            // config gave.
            ValueName(discount, displayText)
        }.toArrayList()
    }

    private fun navigateToDamageCount() {
        findNavController().navigate(DriverNoDamageFactorFragmentDirections.actionDriverNoDamageFactorFragmentToDamageCountFragment())
    }
}
