/*
 * Lists the configured no-damage year counts as chips in three columns and records the picked one
 * in the shared view model before navigating on. BaseChipFragment reads the overridden properties.
 * Both a chip selection and the clear action lead to the same next screen, but only a selection
 * stores a value.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BaseChipFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.toArrayList
import view.CarBodyNoDamageYearsDirections

/**
 * فرم انتخاب سال‌های بدون خسارت وسیله نقلیه
 */
class CarBodyNoDamageYearsFragment : BaseChipFragment() {

    override val titleRes: Int
        get() = R.string.car_body_no_damage_years

    override val columnCount: Int
        get() = 3

    override val selectedValue: ValueName?
        get() = bimeActivity.viewModel.carBodyNoDamageYears

    override val clearAction: () -> Unit = NavigateNextAction()

    /**
     * Rebuilt from carBodyConfig on every read. Each year keeps its number as the value and gets a
     * label, e.g. 0 shows the "no" string and 2 shows "2" followed by the year string.
     */
    override val values: ArrayList<ValueName> get() {
        return bimeActivity.carBodyConfig.noDamageYears.map { value ->
            ValueName(
                    value.toString(),
                    if (value == 0) getString(R.string.no) else
                        String.format("%s %s", value, getString(R.string.year))
            )
        }.toArrayList()
    }

    override val selectionListener: (ValueName) -> Unit = YearSelectAction()

    open fun navigateNext() {
        findNavController().navigate(CarBodyNoDamageYearsDirections.actionToNextNoDamageYears())
    }

    /**
     * Inner, so that it can call navigateNext on the enclosing fragment.
     */
    private inner class NavigateNextAction : () -> Unit {
        override operator fun invoke() {
            navigateNext()
        }
    }

    private inner class YearSelectAction : (ValueName) -> Unit {
        override operator fun invoke(value: ValueName) {
            bimeActivity.viewModel.carBodyNoDamageYears = value
            navigateNext()
        }
    }
}
