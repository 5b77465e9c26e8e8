/*
 * Shows the policy-status options from the third-party config as one-column chips, then picks the
 * next screen from the status stored in offerRequest. Picking a chip stores the choice and then
 * navigates. Clearing navigates with whatever status is already stored. "new" goes to the car
 * release date screen, "ownership_change" and "with_policy" go to the insurance company screen,
 * and any other value or no value goes to the default step through the activity.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController

import ui.bime.fragments.BaseChipFragment
import bimebazaar.HadInsuranceFragmentDirections

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Asks the user whether they currently hold third-party insurance.
 * If they already have insurance, the next flow depends on their response
 */
class HadInsuranceFragment : BaseChipFragment() {

    override val columnCount: Int = 1
    override val titleRes: Int = R.string.had_you_insured_your_car
    override val clearAction: () -> Unit = {
        navigateNext()

    }
    /**
     * The status is saved before navigateNext runs, because navigateNext reads it back from
     * offerRequest rather than taking it as a parameter.
     */
    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.offerRequest.setInsuranceStatus(it)
        navigateNext()

    }
    override val values: ArrayList<ValueName>
        get() = bimeActivity.thirdPartyConfig.policyStatus
    override val selectedValue: ValueName?
        get() = bimeActivity.offerRequest.getInsuranceStatus()

    fun navigateNext() {
        // A null status, with nothing stored yet, falls to the else branch.
        when (bimeActivity.offerRequest.getInsuranceStatus()?.value) {
            "new" -> findNavController().navigate(
                HadInsuranceFragmentDirections.actionHadInsuranceFragmentToCarReleaseDateFragment()
            )
            "ownership_change", "with_policy" ->
                findNavController().navigate(
                    HadInsuranceFragmentDirections.actionHadInsuranceFragmentToInsuranceCompanyFragment()
                )
            else -> bimeActivity.navigateTo(HadInsuranceFragmentDirections.actionHadInsuranceFragmentToDefaultStep())
        }

    }

}
