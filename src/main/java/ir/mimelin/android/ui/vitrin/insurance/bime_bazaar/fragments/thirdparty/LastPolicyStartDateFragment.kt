/*
 * Shows a date picker for the previous policy's start date, saves it in offerRequest and continues
 * to the expiry date screen. Clearing continues without saving anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController

import ui.bime.fragments.BasePickerFragment
import bimebazaar.LastPolicyStartDateFragmentDirections

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyStartDateFragment : BasePickerFragment<ValueName>() {

    override val titleRes: Int = R.string.last_policy_start_date
    override val isDatePicker: Boolean = true
    /**
     * Saved as year-month-day with no zero padding, in the same shape as the expiry date on the
     * next screen.
     */
    override val dateListener: (Int, Int, Int) -> Unit = { day, month, year ->
        bimeActivity.offerRequest.setLastStartDate("$year-$month-$day")
        goToNextStep()
    }
    override val dateHintRes: Int = R.string.last_policy_start_date
    override var selectionListener: ((ValueName) -> Unit)? = null
    override var dialogTitleRes: Int? = null
    override val iconRes: Int = R.drawable.ic_car_engine
    override val hintRes: Int = R.string.last_policy_start_date
    /**
     * Empty because input comes from the date picker, not a list.
     */
    override val items: ArrayList<ValueName> get() = arrayListOf()
    /**
     * Null when no start date is stored; otherwise the stored string serves as both value and
     * name.
     */
    override val item: ValueName? get() = bimeActivity.offerRequest.getLastStartDate()?.let { ValueName(it, it) }
    override val clearAction: () -> Unit = { goToNextStep() }

    fun goToNextStep() {
        findNavController().navigate(LastPolicyStartDateFragmentDirections.actionLastPolicyStartDateToLastPolicyExpireDate())
    }

}
