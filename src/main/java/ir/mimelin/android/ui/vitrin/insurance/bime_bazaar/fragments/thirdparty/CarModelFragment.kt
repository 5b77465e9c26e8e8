/*
 * Car-model step. The list comes from bimeActivity.modelsFor, using the id of the brand chosen on
 * the previous step, and the stored model is shown as current. A pick is saved with setModel
 * before navigating to the production-year screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import bimebazaar.CarModelFragmentDirections
import ir.mimelin.android.R
import common.InsuranceOption

class CarModelFragment : BasePickerFragment<InsuranceOption>() {

    override var enableNext = false
    override var dateListener: Function3<Int, Int, Int, Unit>? = null
    override val titleRes = R.string.bime_bazaar_car_model_step_title
    override val dateHintRes = R.string.bime_bazaar_car_model_hint
    override val hintRes = R.string.bime_bazaar_select_model_error_message
    override val iconRes = R.drawable.ic_close_black
    override val dialogTitleRes = R.string.bime_bazaar_car_model_hint
    override val clearAction: Function0<Unit> = { navigateToProductionYear() }
    override val items: ArrayList<InsuranceOption>
        get() = bimeActivity.modelsFor(bimeActivity.offerRequest.brand?.id)
    override val selectionListener: Function1<InsuranceOption, Unit> = {
        bimeActivity.offerRequest.setModel(it)
        navigateToProductionYear()
    }

    override val item: InsuranceOption? get() = bimeActivity.offerRequest.model

    fun navigateToProductionYear() {
        findNavController().navigate(CarModelFragmentDirections.actionCarModelFragmentToCarProductionYearFragment())
    }
}
