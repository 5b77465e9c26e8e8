/*
 * Release-date step that uses the date input instead of a list, so it has an empty item list and
 * no selection listener. The chosen day, month and year are written to offerRequest as one string,
 * then bimeActivity navigates to the next step. Clearing navigates the same way without saving.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ui.bime.fragments.BasePickerFragment
import bimebazaar.CarReleaseDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarReleaseDateFragment : BasePickerFragment<ValueName>() {

    override val enableNext = true
    override var dialogTitleRes: Int? = null
    override val clearAction: Function0<Unit> = { goToNextStep() }
    override val items: ArrayList<ValueName>
        get() = ArrayList()
    override var selectionListener: Function1<ValueName, Unit>? = null


    override val titleRes = R.string.bime_bazaar_car_release_date_step_title
    override val dateHintRes = R.string.bime_bazaar_car_release_date_step_title
    override val hintRes = R.string.bime_bazaar_car_release_date_field_error_message
    /**
     * Parts are joined day-month-year without zero padding, so y=1402, m=5, d=7 gives 7-5-1402.
     */
    override val dateListener: Function3<Int, Int, Int, Unit> = { y, m, d ->
        bimeActivity.offerRequest.setReleaseDate("$d-$m-$y")
        goToNextStep()
    }
    override val iconRes = R.drawable.ic_close_grey

    override val item: ValueName? get() = bimeActivity.offerRequest.releaseDate?.let { ValueName(value = it, name = it) }

    fun goToNextStep() {
        bimeActivity.navigateTo(CarReleaseDateFragmentDirections.actionCarReleaseDateFragmentToNextStep())
    }
}
