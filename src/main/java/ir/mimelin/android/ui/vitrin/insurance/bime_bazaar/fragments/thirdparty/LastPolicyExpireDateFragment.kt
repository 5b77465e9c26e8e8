/*
 * Shows a date picker for the current policy's expiry date, saves the picked date in offerRequest
 * and moves on to the no-damage factor screen. Picking and clearing both call goToNextStep, but
 * clearing saves nothing here.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController

import ui.bime.fragments.BasePickerFragment
import bimebazaar.LastPolicyExpireDateFragmentDirections

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyExpireDateFragment : BasePickerFragment<ValueName>() {

    override val titleRes: Int = R.string.car_insurance_expire_date
    override val isDatePicker: Boolean = true
    /**
     * Set to true here, while LastPolicyStartDateFragment keeps the base class's value.
     */
    override var zeroBasedMonth: Boolean = true
    /**
     * Saved as year-month-day with no zero padding, so 1402, 5 and 9 give "1402-5-9".
     */
    override val dateListener: (Int, Int, Int) -> Unit = { day, month, year ->
        bimeActivity.offerRequest.setExpireDate("$year-$month-$day")
        goToNextStep()
    }
    override val dateHintRes: Int = R.string.car_insurance_expire_date
    override var selectionListener: ((ValueName) -> Unit)? = null
    override var dialogTitleRes: Int? = null
    override val iconRes: Int = R.drawable.ic_car_engine
    override val hintRes: Int = R.string.car_insurance_expire_date
    /**
     * Empty because this screen uses the date picker, not a list.
     */
    override val items: ArrayList<ValueName> get() = arrayListOf()
    /**
     * Null when no expiry date is stored; otherwise the stored string serves as both value and
     * name.
     */
    override val item: ValueName? get() = bimeActivity.offerRequest.getExpireDate()?.let { ValueName(it, it) }
    override val clearAction: () -> Unit = { goToNextStep() }

    fun goToNextStep() {
        findNavController().navigate(
            LastPolicyExpireDateFragmentDirections.actionLastPolicyExpireDateToNoDamageFactorFragment()
        )
    }

}
