/*
 * Production month step of the car body flow. It offers twelve month chips in a grid, stores the
 * chosen month in the view model and moves to the car value screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BaseChipFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import view.CarProductionMonthFragmentDirections

class CarProductionMonthFragment : BaseChipFragment() {

    /**
     * Stores the month, then opens the car value screen.
     */
    private val itemListener = { it: ValueName ->
        bimeActivity.viewModel.selectMonth(it)
        navigateToValue()
    }

    override val titleRes: Int
        get() = R.string.car_production_month_title

    /**
     * A new list is built on each access. Each value is the month number as a string from "1" to
     * "12", paired with its month name.
     */
    override val values
        get() = arrayListOf(
                ValueName("1", "فروردین"), ValueName("2", "اردیبهشت"), ValueName("3", "خرداد"),
                ValueName("4", "تیر"), ValueName("5", "مرداد"), ValueName("6", "شهریور"),
                ValueName("7", "مهر"), ValueName("8", "آبان"), ValueName("9", "آذر"),
                ValueName("10", "دی"), ValueName("11", "بهمن"), ValueName("12", "اسفند")
        )

    /**
     * Preselects the month already stored, or none when it is null.
     */
    override val selectedValue: ValueName?
        get() = bimeActivity.viewModel.getMonth()

    /**
     * The twelve chips divide evenly into three columns.
     */
    override val columnCount: Int
        get() = 3


    override val selectionListener get() = itemListener

    /**
     * Moves to the value screen without storing a month.
     */
    private val onClearClicked = {
        navigateToValue()
    }
    override val clearAction: () -> Unit
        get() = onClearClicked

    fun navigateToValue() {
        findNavController().navigate(CarProductionMonthFragmentDirections.actionCarProductionMonthFragmentToCarValueFragment())
    }
}
