/*
 * Production-year step. It builds a list of recent years on demand and shows the year already
 * stored as current. A pick is stored in offerRequest with setYear, then the flow moves to the
 * had-insurance screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import bimebazaar.CarProductionYearFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.util.Calendar

class CarProductionYearFragment : BasePickerFragment<ValueName>() {

    override var enableNext = false
    override var dateListener: Function3<Int, Int, Int, Unit>? = null
    override val titleRes = R.string.bime_bazaar_car_production_year_step_title
    override val dateHintRes = R.string.bime_bazaar_car_production_year_hint
    override val hintRes = R.string.bime_bazaar_car_production_year_hint
    override val iconRes = R.drawable.ic_close_black
    override val dialogTitleRes = R.string.bime_bazaar_car_production_year_hint
    override val clearAction: Function0<Unit> = { navigateToHadInsurance() }
    /**
     * Rebuilt on every read from the device clock, newest first, with 31 entries. Each value is
     * the solar year string and each label shows both years: with a current year of 2024 the first
     * entry has value 1403 and name 2024 - 1403, and the last is 1994 - 1373.
     */
    override val items: ArrayList<ValueName>
        get() {
            val arrayList: ArrayList<ValueName> = ArrayList()
            val year = Calendar.getInstance().get(Calendar.YEAR)

            // solar year approximated as the Gregorian year minus 621, for the current year and the 30 before it
            for (i in 0..30) {
                val solarYear = year - i - 621
                arrayList.add(ValueName(solarYear.toString(), "${year - i} - $solarYear"))
            }
            return arrayList
        }
    override val selectionListener: Function1<ValueName, Unit> = {
        bimeActivity.offerRequest.setYear(it)
        navigateToHadInsurance()
    }

    override val item: ValueName? get() = bimeActivity.offerRequest.year

    fun navigateToHadInsurance() {
        findNavController().navigate(CarProductionYearFragmentDirections.actionCarProductionYearFragmentToHadInsuranceFragment())
    }
}
