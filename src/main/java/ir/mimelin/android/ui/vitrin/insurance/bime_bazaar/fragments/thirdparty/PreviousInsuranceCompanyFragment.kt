package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import fragments.PreviousInsuranceFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

class PreviousInsuranceCompanyFragment : BasePickerFragment<Company>() {
    override val titleRes: Int = 2131952831
    override val hintRes: Int = 2131952311
    override val dateHintRes: Int = 2131952687
    override val iconRes: Int? = 2131231345
    override var isDatePicker: Boolean = false

    /**
     * Saves the picked company on the shared inquiry before moving on, so the next step can read
     * it.
     */
    override val selectionListener: (Company) -> Unit = {
        bimeActivity.offerRequest.previousCompany = it
        navigateToLastPolicyStartDate()
    }

    override val dialogTitleRes: Int? = 2131952831

    /**
     * Clearing only navigates to the same next step and leaves any stored previous company as it
     * was.
     */
    override val clearAction: () -> Unit = {
        navigateToLastPolicyStartDate()
    }

    /**
     * This is not a date picker, so there is no date callback.
     */
    override var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override val items: ArrayList<Company> get() = bimeActivity.thirdPartyConfig.allCompanies

    override val item: Company? get() = bimeActivity.offerRequest.previousCompany

    fun navigateToLastPolicyStartDate() {
        findNavController().navigate(PreviousInsuranceFragmentDirections.actionPreviousInsuranceCompanyToLastPolicyStartDate())
    }

}
