/*
 * Offers the no-damage factors from the third-party config as four-column chips, labelled as whole
 * percentages. The picked factor is saved in offerRequest, and the user moves on to the driver
 * no-damage factor screen. The chip list is rebuilt from the config each time values is read.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController

import ui.bime.fragments.BaseChipFragment
import bimebazaar.NoDamageFactorFragmentDirections

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.toArrayList

/**
 * Lets the user pick a no-damage discount factor, shown as a percentage.
 */
class NoDamageFactorFragment : BaseChipFragment() {

    override val columnCount: Int = 4
    override val titleRes: Int = R.string.car_insurance_no_damage_factor
    /**
     * Empty, so clearing neither changes the stored factor nor navigates from this screen.
     */
    override val clearAction: () -> Unit = {}
    /**
     * Saved before navigating, so selectedValue returns this choice when the screen is shown
     * again.
     */
    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.offerRequest.setNoDamageFactor(it)
        navigateNext()
    }
    override val values: ArrayList<ValueName>
        get() =
            bimeActivity.thirdPartyConfig.noDamageFactor
                .filter {
                    // keep only entries that parse as a number
                    try {
                        // Entries that toFloat rejects are dropped here and never shown.
                        it.toFloat()
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                .map {
                    // Multiplies by 100 and truncates, so "0.25" gives "25 %", "0.055" gives "5 %"
                    // and "0" gives "0 %".
                    val percentage = it.toFloat().times(100).toInt().toString().plus(" %")
                    // A zero factor gets a fixed text label instead of "0 %". Either way, the
                    // value kept is the original config string.
                    when (percentage) {
                        "0 %" -> ValueName(it, "ندارد")
                        else -> ValueName(it, percentage)
                    }
                }.toArrayList()

    override val selectedValue: ValueName?
        get() = bimeActivity.offerRequest.getNoDamageFactor()

    fun navigateNext() {
        findNavController().navigate(
            NoDamageFactorFragmentDirections.actionNoDamageFactorFragmentToDriverNoDamageFactorFragment()
        )
    }

}
