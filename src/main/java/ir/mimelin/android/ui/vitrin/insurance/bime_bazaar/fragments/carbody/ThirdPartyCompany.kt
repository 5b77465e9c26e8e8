/*
 * Sets up the shared picker to choose a company from the car-body config list, showing the view
 * model's third-party company as the current selection. It is not a date picker, so dateListener
 * stays null. Picking a company stores it and moves on. Clearing also moves on.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ui.bime.fragments.BasePickerFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import view.ThirdPartyCompanyDirections

class ThirdPartyCompany : BasePickerFragment<Company>() {

    override val titleRes: Int = R.string.company_title

    override val dateHintRes: Int = R.string.desc_company

    override val hintRes: Int = R.string.input_hint_company

    override val dialogTitleRes: Int = R.string.hint_company

    override val iconRes: Int = R.drawable.ic_company

    override var isDatePicker: Boolean = false

    override val items: ArrayList<Company>
        get() = bimeActivity.carBodyConfig.companies

    override val item: Company?
        get() = bimeActivity.viewModel.thirdPartyCompany

    override var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override val selectionListener: (Company) -> Unit = { company ->
        bimeActivity.viewModel.thirdPartyCompany = company
        openNextStep()
    }

    /**
     * Clearing does not null thirdPartyCompany, so any earlier choice stays in the view model.
     */
    override val clearAction: () -> Unit = {
        openNextStep()
    }

    private fun openNextStep() {
        bimeActivity.navigateTo(ThirdPartyCompanyDirections.actionThirdPartyCompanyToNextStep())
    }
}
