/*
 * Car-brand step of the third-party insurance picker flow. It fills a BasePickerFragment with the
 * brands held by bimeActivity and shows the brand already stored in offerRequest as the current
 * item. On a pick it stores the brand with setBrand, then moves to the car-model screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import bimebazaar.CarBrandFragmentDirections
import ir.mimelin.android.R
import options.ChoiceOption

class CarBrandFragment : BasePickerFragment<ChoiceOption>() {

    override var enableNext = false
    override var dateListener: Function3<Int, Int, Int, Unit>? = null
    override val titleRes = R.string.bime_bazaar_car_brand_step_title
    override val dateHintRes = R.string.bime_bazaar_brand_hint
    override val hintRes = R.string.bime_bazaar_select_brand_error_message
    override val iconRes = R.drawable.ic_close_pink
    override val dialogTitleRes = R.string.bime_bazaar_car_brand_step_sub_title
    /**
     * Clearing skips ahead to the model step without writing anything to offerRequest, so any
     * earlier brand stays stored.
     */
    override val clearAction: Function0<Unit> = { navigateToCarModel() }
    override val items: ArrayList<ChoiceOption>
        get() = bimeActivity.brands
    override val selectionListener: Function1<ChoiceOption, Unit> = {
        bimeActivity.offerRequest.setBrand(it)
        navigateToCarModel()
    }

    override val item: ChoiceOption? get() = bimeActivity.offerRequest.brand

    fun navigateToCarModel() {
        findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())
    }
}
