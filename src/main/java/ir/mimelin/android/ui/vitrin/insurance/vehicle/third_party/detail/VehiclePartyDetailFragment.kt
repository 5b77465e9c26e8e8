/*
 * A form of five pickers whose choices are written into the ThirdPartyInsuranceInfo read from the
 * fragment's arguments. Each picker opens a SelectItemBottomSheet with its own request code from 1
 * to 5 and this fragment as the listener, so onItemSelected branches on the code. The injector is
 * attached in onViewCreated and asked there for the lists, which it answers through showCities,
 * showYears and showRegions; brands and models come from the chosen car type and brand. onSubmit
 * checks the fields in form order and then hands over to VehicleActivity.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.view.BaseFragment
import app.insurance.model.ConstructionYearItem
import app.insurance3.CarTypes
import app.insurance3.InsureCompany
import calendar.ReportContract
import calendar.ReportView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.InputSelectable

/**
 * The third-party insurance's first step: the car (usage, brand, model, construction year) and its
 * former insurer, each picked from the lists the presenter loads and written into the shared info;
 * a complete form moves on to the former policy.
 */
class VehiclePartyDetailFragment : BaseFragment(), ReportView, SelectItemBottomSheet.OnItemSelectedListener {

    lateinit var injector: ReportContract<ReportView>

    /**
     * Null when the arguments carry no info; then every selection is ignored and submit always
     * stops at the first check.
     */
    private var info: ThirdPartyInsuranceInfo? = null
    private val carTypes = ArrayList<CarTypes>()
    private val years = ArrayList<ConstructionYearItem>()
    private val companies = ArrayList<InsureCompany>()

    private lateinit var inputCarType: InputSelectable
    private lateinit var inputCarBrand: InputSelectable
    private lateinit var inputCarModel: InputSelectable
    private lateinit var inputConstructionYear: InputSelectable
    private lateinit var inputFormerCompany: InputSelectable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = arguments?.getSerializable("info") as? ThirdPartyInsuranceInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // items is a lambda, so the list is read when the field is tapped, after the injector's
        // answers or earlier picks have filled it; a null list opens no sheet.
        fun input(title: Int, requestCode: Int, items: () -> List<common.InsuranceOption>?) = InputSelectable(context).apply {
            setTitle(getString(title))
            setOnClickListener {
                // Clears an error left by onSubmit before the sheet opens.
                setNormalMode()
                SelectItemBottomSheet(requireActivity(), requestCode).setTitle(getString(title))
                    .setOnItemSelectedListener(this@VehiclePartyDetailFragment).setItems(items() ?: return@setOnClickListener).show()
            }
        }
        inputCarType = input(R.string.car_type, 1) { carTypes }
        inputCarBrand = input(R.string.car_company, 2) { info?.carTypes?.brands }
        // Models depend on the chosen brand, so until a brand is picked this field opens nothing.
        inputCarModel = input(R.string.car_model, 3) { info?.carBrand?.getModels() }
        inputConstructionYear = input(R.string.car_construction_year, 4) { years }
        inputFormerCompany = input(R.string.former_insurance_company, 5) { companies }
        val submit = HSButton(context, R.attr.secondaryActionButtonStyle, R.string.search).apply { setOnClickListener { onSubmit() } }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPxInt(16), dpToPxInt(16), dpToPxInt(16), dpToPxInt(16))
            listOf(inputCarType, inputCarBrand, inputCarModel, inputConstructionYear, inputFormerCompany).forEach {
                addView(it, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { bottomMargin = dpToPxInt(16) })
            }
            addView(submit, LinearLayout.LayoutParams(MATCH_PARENT, dpToPxInt(56)))
        }
        return ScrollView(context).apply { addView(form) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached before the loads so their answers reach this view.
        injector.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
        injector.loadRegions()
        injector.loadCities()
        injector.loadYears()
    }

    override fun onDestroyView() {
        // Detached together with the view, matching the attach in onViewCreated.
        injector.onDetach()
        super.onDestroyView()
    }

    /** The first field left empty gets its error; a complete form moves on. */
    private fun onSubmit() {
        // Checked in the form's order, so each tap on submit shows only the first missing field's
        // error.
        when {
            info?.carTypes == null -> inputCarType.setError(R.string.select_car_usage)
            info?.carBrand == null -> inputCarBrand.setError(R.string.select_car_brand_request_message)
            info?.carModel == null -> inputCarModel.setError(R.string.select_car_model_request_message)
            info?.carConstructionYear == null -> inputConstructionYear.setError(R.string.select_car_construction_year_request_message)
            info?.carOldInsureCompany == null -> inputFormerCompany.setError(R.string.former_insurance_company)
            else -> (baseActivity as? VehicleActivity)?.goToNextStep()
        }
    }

    override fun onItemSelected(position: Int, requestCode: Int) {
        // Positions index the same lists the sheet was given, because SelectItemBottomSheet
        // reports indices in its full list.
        val info = info ?: return
        when (requestCode) {
            1 -> {
                // A new car type makes the brand and model invalid, so both are cleared in the
                // info and on screen: picking car type 0, then brand 1, then car type 2 leaves the
                // brand empty again.
                info.carTypes = carTypes[position]
                info.carBrand = null
                info.carModel = null
                inputCarBrand.setValues("")
                inputCarModel.setValues("")
                inputCarType.setValues(carTypes[position].getTitle())
            }
            2 -> {
                // The brand is looked up in the current car type's brands, the list the sheet
                // showed.
                info.carBrand = info.carTypes?.brands?.get(position)
                info.carModel = null
                inputCarModel.setValues("")
                inputCarBrand.setValues(info.carBrand?.getTitle() ?: "")
            }
            3 -> {
                info.carModel = info.carBrand?.getModels()?.get(position)
                inputCarModel.setValues(info.carModel?.getTitle() ?: "")
            }
            4 -> {
                info.carConstructionYear = years[position]
                inputConstructionYear.setValues(years[position].year)
            }
            5 -> {
                info.carOldInsureCompany = companies[position]
                inputFormerCompany.setValues(companies[position].companyName)
            }
        }
    }

    override fun showYears(years: ArrayList<ConstructionYearItem>) {
        // Replaced in place; the pickers read these lists through their lambdas, so a picker
        // opened before the answer arrives shows an empty list.
        this.years.clear()
        this.years.addAll(years)
    }

    override fun showCities(cities: ArrayList<CarTypes>) {
        carTypes.clear()
        carTypes.addAll(cities)
    }

    override fun showRegions(regions: ArrayList<InsureCompany>) {
        companies.clear()
        companies.addAll(regions)
    }
}
