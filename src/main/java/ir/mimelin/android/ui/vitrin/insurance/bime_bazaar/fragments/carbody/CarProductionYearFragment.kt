/*
 * Lists 31 production years for a picker and stores the chosen one in the activity's view model
 * before moving on to the production month step. The base picker reads the title, hint, icon and
 * item properties from here. Picking an item and clearing both lead to the same month navigation,
 * but clearing stores nothing. Date picking is turned off, so no date listener is given.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ir.mimelin.android.R
import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import navigation.ProductionMonthDirections
import java.util.Calendar

class CarProductionYearFragment : BasePickerFragment<ValueName>() {

    // region Properties
    override val titleRes = R.string.production_year_title

    override val hintRes = R.string.production_year_hint

    override val dialogTitleRes = R.string.production_year_hint

    override val iconRes: Int? = R.drawable.ic_arrow_down_18

    override val dateHintRes: Int = R.string.production_year_hint

    override val isDatePicker: Boolean = false

    // endregion
    // region Methods
    override val selectionListener: (ValueName) -> Unit = {
        bimeActivity.viewModel.setProductionYear(it)
        navigateToProductionMonth()
    }

    override val dateListener: ((Int, Int, Int) -> Unit)? = null

    override val item: ValueName?
        get() = bimeActivity.viewModel.getProductionYear()

    override val items: ArrayList<ValueName>
        get() {
            val result = arrayListOf<ValueName>()
            // The list is rebuilt on every read, so it follows the device clock. For example, in
            // 2024 i=0 gives value "1403" labelled "2024 - 1403", and i=30 gives "1373" labelled
            // "1994 - 1373", newest first.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // Solar year is the Gregorian year minus 621, listed with the Gregorian year
            for (i in 0..30) {
                val year = currentYear - 621 - i
                result.add(ValueName(year.toString(), "${currentYear - i} - $year"))
            }
            return result
        }

    override val clearAction: () -> Unit = {
        navigateToProductionMonth()
    }
    // endregion

    // region Navigation
    fun navigateToProductionMonth() {
        findNavController().navigate(ProductionMonthDirections.action())
    }
    // endregion
}
