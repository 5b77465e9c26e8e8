/*
 * Lists the companies from the activity's thirdPartyConfig in a picker that is not a date picker.
 * The chosen company is stored in offerRequest.previousCompany, and the screen then goes to the
 * last policy start date step. The base picker reads items and item through getters, so each read
 * sees the activity's current list and selection.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ir.mimelin.android.R
import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import fragments.PreviousInsuranceFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

class PreviousInsuranceCompanyFragment : BasePickerFragment<Company>() {
    override val titleRes: Int = R.string.previous_insurance_company
    override val hintRes: Int = R.string.service_name
    override val dateHintRes: Int = R.string.loading_companies
    override val iconRes: Int? = R.drawable.ic_search
    override var isDatePicker: Boolean = false

    override val selectionListener: (Company) -> Unit = {
        bimeActivity.offerRequest.previousCompany = it
        navigateToLastPolicyStartDate()
    }

    override val dialogTitleRes: Int? = R.string.previous_insurance_company

    /**
     * Goes to the same next step as a selection but leaves previousCompany as it is.
     */
    override val clearAction: () -> Unit = {
        navigateToLastPolicyStartDate()
    }

    override var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override val items: ArrayList<Company> get() = bimeActivity.thirdPartyConfig.allCompanies

    override val item: Company? get() = bimeActivity.offerRequest.previousCompany

    fun navigateToLastPolicyStartDate() {
        findNavController().navigate(PreviousInsuranceFragmentDirections.actionPreviousInsuranceCompanyToLastPolicyStartDate())
    }

}
