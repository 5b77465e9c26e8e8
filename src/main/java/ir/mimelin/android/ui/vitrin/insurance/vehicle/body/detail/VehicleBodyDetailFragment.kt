/*
 * Builds, in code, a scrollable form for vehicle body insurance: usage type, brand, model,
 * construction year, car price, accessory price, extra covers and discounts. Every choice is read
 * from and written into the BodyInsuranceInfo taken from the "info" argument, and onResume copies
 * that object back into freshly built inputs. Option lists are requested from the presenter in
 * initViews and arrive through the FetchView show* callbacks, which copy them into the fragment's
 * own lists; the pickers index into those lists by position. Type, brand and model form a chain:
 * each parent enables its child input, and changing a parent clears its children. Submit checks
 * the required fields in a fixed order, flags and scrolls to the first missing one, and otherwise
 * asks the host VehicleActivity for the next step.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.body.detail

import androidx.core.view.updatePadding
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.view.BaseFragment
import app.insurance.model.ConstructionYearItem
import date.ExpiryDate
import app.model.bodyrecipient.Bank
import app.model.bodyrecipient.CarBodyDiscount
import app.ui.fetch.FetchPresenter
import app.ui.fetch.FetchView
import app.bill.LayoutParamsFactory
import app.bill.PaddingSpanWatcher
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import ir.mimelin.android.ui.useful.CarBodyDiscountSelectBottomSheet
import ir.mimelin.android.ui.useful.ExtraCoverSelectBottomSheet
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.InputSelectable
import ir.mimelin.android.widget.InputSelectableStroke
import ir.mimelin.android.widget.bannerslider.ArrowButton
import javax.inject.Inject
import app.ui.ext.Logger
import app.insurance3.CarTypes
import app.insurance3.InsureCompany
import app.insurance3.ThirdPartyDiscount

/**
 * All four single-item pickers report to the one onItemSelected below, and the request code tells
 * them apart.
 */
class VehicleBodyDetailFragment : BaseFragment(), FetchView, SelectItemBottomSheet.OnItemSelectedListener {

    companion object

    /**
     * Attached in onViewCreated and detached in onDestroyView, so its load calls in initViews fall
     * within the time it holds this view.
     */
    @Inject lateinit var presenter: FetchPresenter<FetchView>

    private lateinit var inputCarType: InputSelectable
    private lateinit var inputCarBrand: InputSelectable
    private lateinit var inputCarModel: InputSelectable
    private lateinit var inputConstructionYear: InputSelectable
    private lateinit var inputCarPrice: InputSelectableStroke
    private lateinit var inputAccessoryPrice: InputSelectableStroke

    private lateinit var llCovers: LinearLayout
    private lateinit var llDiscounts: LinearLayout
    private lateinit var btnChooseCovers: ArrowButton
    private lateinit var tvCovers: HSTextView
    private lateinit var btnChooseDiscounts: ArrowButton
    private lateinit var tvDiscounts: HSTextView

    private lateinit var submit: HSButton

    /**
     * Stays null when the argument is missing or is not a BodyInsuranceInfo. Every ?. write then
     * does nothing: picks still show in the inputs but are not stored, and submit always stops at
     * the car type check.
     */
    private var bodyInsuranceInfo: BodyInsuranceInfo? = null
    /**
     * Set in onCreate and cleared after the first load in initViews. When only the view is
     * rebuilt, the option lists filled earlier are kept and not fetched again.
     */
    private var needsLoad = false
    private lateinit var mScrollView: ScrollView
    private lateinit var mRootLayout: LinearLayout

    /**
     * onItemSelected branches on these values, so each picker needs a distinct code.
     */
    private val carTypeRequestCode = 1
    private val carBrandRequestCode = 2
    private val carModelRequestCode = 3
    private val constructionYearRequestCode = 4

    /**
     * Filled by the show* callbacks through clear and addAll, so each list keeps its instance.
     * onItemSelected reads the chosen position back from these same lists.
     */
    private val carTypesList = ArrayList<CarTypes>()
    private val carConstructionYearList = ArrayList<ConstructionYearItem>()
    private val carBodyDiscountList = ArrayList<CarBodyDiscount>()
    private val thirdPartyDiscountList = ArrayList<ThirdPartyDiscount>()
    private val bankList = ArrayList<Bank>()
    private val insureCompanyList = ArrayList<InsureCompany>()

    /**
     * Reopening the picker clears any error mode left by submit. The selected id is the current
     * carTypeId as a string, or null when no type is chosen yet.
     */
    private fun onCarTypeClick(view: View) {

        if (inputCarType.isError()) inputCarType.setNormalMode()

        SelectItemBottomSheet(
                requireContext(), carTypeRequestCode
        ).setTitle(getString(R.string.select_car_usage))
                .setSelectedId(bodyInsuranceInfo?.carTypes?.carTypeId?.toString())
                .setOnItemSelectedListener(this)
                .setItems(carTypesList)
                .show()
    }

    /**
     * Brands come from the chosen car type, not from a fetched list. The brand input stays
     * disabled until a type has been picked or restored.
     */
    private fun onCarBrandClick(view: View) {

        if (inputCarBrand.isError()) inputCarBrand.setNormalMode()

        SelectItemBottomSheet(
                requireContext(),
                carBrandRequestCode
        ).setTitle(getString(R.string.select_car_company))
                .setSelectedId(bodyInsuranceInfo?.carBrand?.itemId)
                .setOnItemSelectedListener(this)
                .setItems(bodyInsuranceInfo?.carTypes?.brands!!)
                .show()
    }

    /**
     * Models come from the chosen brand's getModels(), so the list changes whenever the brand
     * does.
     */
    private fun onCarModelClick(view: View) {
        if (inputCarModel.isError()) inputCarModel.setNormalMode()

        SelectItemBottomSheet(
                requireContext(),
                carModelRequestCode
        ).setTitle(getString(R.string.select_car_model))
                .setOnItemSelectedListener(this)
                .setSelectedId(bodyInsuranceInfo?.carModel?.itemId)
                .setItems(bodyInsuranceInfo?.carBrand?.getModels()!!)
                .show()
    }

    /**
     * Years come from the fetched carConstructionYearList, not from the chosen brand or model.
     */
    private fun onConstructionYearClick(view: View) {
        if (inputConstructionYear.isError()) inputConstructionYear.setNormalMode()

        SelectItemBottomSheet(
                requireContext(),
                constructionYearRequestCode,
                false
        ).setTitle(getString(R.string.select_construction_year))
                .setOnItemSelectedListener(this)
                .setSelectedId(bodyInsuranceInfo?.carConstructionYear?.itemId)
                .setItems(carConstructionYearList)
                .show()
    }

    /**
     * Seeds the sheet with the stored covers, or with a new empty map when there are none. The
     * confirmed map replaces the stored one in place through clear and putAll, so
     * bodyInsuranceInfo keeps the same map instance.
     */
    private fun onCoversClick(view: View) {
        ExtraCoverSelectBottomSheet(view.context).setSelectedCovers(bodyInsuranceInfo?.mSelectedCovers ?: HashMap())
                .setListener(object : ExtraCoverSelectBottomSheet.SelectionListener {
                    override fun onCoversSelected(selectedCovers: HashMap<String, Boolean>) {
                        bodyInsuranceInfo?.mSelectedCovers?.clear()
                        bodyInsuranceInfo?.mSelectedCovers?.putAll(selectedCovers)
                        updateCoversText()
                    }
                })
                .show()
    }

    /**
     * Seeds the sheet with the current discount flags, the six stored discount values and the four
     * fetched option lists.
     */
    private fun onDiscountsClick(view: View) {

        CarBodyDiscountSelectBottomSheet(view.context)
                .setLongTermBankOptions(bankList)
                .setSelection(
                        bodyInsuranceInfo?.mSelectedDiscounts ?: HashMap(),
                        bodyInsuranceInfo?.mSelectedCarBodyDiscount,
                        bodyInsuranceInfo?.mCarBodyInsuranceExpiryDate,
                        bodyInsuranceInfo?.mSelectedThirdPartyDiscount,
                        bodyInsuranceInfo?.mSelectedCarThirdPartyInsureCompany,
                        bodyInsuranceInfo?.mSelectedLifeInsureCompany,
                        bodyInsuranceInfo?.mSelectedLongTermBank
                )
                .setInsuranceCompanyOptions(insureCompanyList)
                .setBodyDiscountOptions(carBodyDiscountList)
                .setThirdPartyDiscountOptions(thirdPartyDiscountList)
                .setSelectionListener(object : CarBodyDiscountSelectBottomSheet.SelectionListener {
                    // Confirm overwrites all six stored values, including with null, so a value
                    // cleared in the sheet is cleared here too.
                    override fun onConfirm(
                            selectedCovers: HashMap<String, Boolean>,
                            carBodyDiscount: CarBodyDiscount?,
                            carBodyInsuranceExpiryDate: ExpiryDate?,
                            selectedThirdPartyDiscount: ThirdPartyDiscount?,
                            mSelectedCarThirdPartyInsureCompany: InsureCompany?,
                            selectedInsureCompany: InsureCompany?,
                            selectedLongTermBank: Bank?
                    ) {
                        // Same in-place replacement as for covers. When mSelectedDiscounts is
                        // null, the flags are dropped and only the six single values are stored.
                        bodyInsuranceInfo?.mSelectedDiscounts?.clear()
                        bodyInsuranceInfo?.mSelectedDiscounts?.putAll(selectedCovers)

                        bodyInsuranceInfo?.mSelectedCarBodyDiscount = carBodyDiscount
                        bodyInsuranceInfo?.mCarBodyInsuranceExpiryDate = carBodyInsuranceExpiryDate
                        bodyInsuranceInfo?.mSelectedThirdPartyDiscount = selectedThirdPartyDiscount
                        bodyInsuranceInfo?.mSelectedCarThirdPartyInsureCompany = mSelectedCarThirdPartyInsureCompany
                        bodyInsuranceInfo?.mSelectedLifeInsureCompany = selectedInsureCompany
                        bodyInsuranceInfo?.mSelectedLongTermBank = selectedLongTermBank

                        updateDiscountsText()
                    }
                })
                .showSheet()
    }

    /**
     * Checks run in form order, top to bottom, and each returns at the first gap. The user
     * therefore sees one error at a time, on the highest missing field.
     */
    private fun onSubmitClick(view: View) {

        if (bodyInsuranceInfo?.carTypes == null) {
            inputCarType.setError(R.string.select_car_usage)
            // post queues the scroll to run after this click handler returns, not inside it.
            mScrollView.post { scrollToCarType() }
            return
        }

        if (bodyInsuranceInfo?.carBrand == null) {
            inputCarBrand.setError(R.string.select_car_brand_request_message)
            mScrollView.post { scrollToCarBrand() }
            return
        }

        if (bodyInsuranceInfo?.carModel == null) {
            inputCarModel.setError(R.string.select_car_model_request_message)
            mScrollView.post { scrollToCarModel() }
            return
        }

        if (bodyInsuranceInfo?.carConstructionYear == null) {
            inputConstructionYear.setError(R.string.select_car_construction_year_request_message)
            mScrollView.post { scrollToConstructionYear() }
            return
        }

        // A price never typed or emptied to "" blocks here. Accessory price, covers and
        // discounts are never checked before moving on.
        if (bodyInsuranceInfo?.carPrice.isNullOrEmpty()) {
            inputCarPrice.setError(R.string.fuel_card_min_error)
            mScrollView.post { scrollToCarPrice() }
            return
        }

        // The safe cast leaves nothing to call when the host is another activity, and the tap then
        // does nothing.
        val activity = (activity as? VehicleActivity)
        activity?.showNextStep()
    }

    /**
     * Each input is a direct child of mRootLayout, which is the ScrollView's only child. An
     * input's top is therefore the scroll offset that brings its top edge to the top of the
     * viewport, clamped by the ScrollView to its range.
     */
    private fun scrollToCarType() {
        mScrollView.smoothScrollTo(0, inputCarType.top)
    }

    private fun scrollToCarBrand() {
        mScrollView.smoothScrollTo(0, inputCarBrand.top)
    }

    private fun scrollToCarModel() {
        mScrollView.smoothScrollTo(0, inputCarModel.top)
    }

    private fun scrollToConstructionYear() {
        mScrollView.smoothScrollTo(0, inputConstructionYear.top)
    }

    private fun scrollToCarPrice() {
        mScrollView.smoothScrollTo(0, inputCarPrice.top)
    }

    // ✅ Layout Oluşturucu
    private fun createContentView(context: Context): View {

        // Views are built here rather than inflated, and every lateinit view field is assigned
        // before the method returns. initViews and onResume rely on these fields existing.
        mRootLayout = LinearLayout(context).apply {

            orientation = LinearLayout.VERTICAL

            // small space 56.dp
            dpToPxInt(56).let {
                // The padding leaves 56dp of scrollable space below the submit button.
                updatePadding(bottom = it)
            }

            // Lets children draw into the bottom padding instead of being cut off at its edge.
            clipToPadding = false
            // match_parent
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )

            // A clickable root takes touches that land between the inputs, so they are not passed
            // on to views behind it.
            isClickable = true
        }

        inputCarType = InputSelectable(context)
        // Brand and model start disabled. onItemSelected and onResume enable them once their
        // parent value exists.
        inputCarBrand = InputSelectable(context).apply { isEnabled = false }
        inputCarModel = InputSelectable(context).apply { isEnabled = false }
        inputConstructionYear = InputSelectable(context)

        inputCarPrice = InputSelectableStroke(context, true)
        inputAccessoryPrice = InputSelectableStroke(context, true)

        // Prices are capped at 11 characters, and the listeners in initViews store this raw text.
        inputCarPrice.setMaxLength(11)
        inputAccessoryPrice.setMaxLength(11)

        // Each price field gets its own watcher instance.
        inputCarPrice.addTextWatcher(PaddingSpanWatcher(context, 5F))
        inputAccessoryPrice.addTextWatcher(PaddingSpanWatcher(context, 5F))

        btnChooseCovers = ArrowButton(context, R.string.selection)
        btnChooseDiscounts = ArrowButton(context, R.string.selection)

        // The arrow button keeps its natural width. The label has zero width and weight 1, so it
        // takes all the remaining width of the row.
        llCovers = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(
                btnChooseCovers,
                LayoutParamsFactory.createLayoutParams(LayoutParamsFactory.wrapContent(), 48)
            )

            addView(
                HSTextView(context, R.font.ir_medium, 16F, R.color.dark_gray).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    text = getString(R.string.blue_paper_extra_covers)
                },
                LayoutParamsFactory.createLayoutParams(
                    0,
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    weight = 1F
                    leftMargin = dpToPxInt(16)
                })
        }

        // Hidden until updateCoversText finds at least one selected cover.
        tvCovers = HSTextView(context, R.font.ir_medium, 12F, R.color.dark_gray).apply {
            visibility = View.GONE
        }

        llDiscounts = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(
                btnChooseDiscounts,
                LayoutParamsFactory.createLayoutParams(LayoutParamsFactory.wrapContent(), 48)
            )

            addView(
                HSTextView(context, R.font.ir_medium, 16F, R.color.dark_gray).apply {
                    text = getString(R.string.discounts)
                },
                LayoutParamsFactory.createLayoutParams(
                    0,
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    weight = 1F
                    leftMargin = dpToPxInt(16)
                })
        }

        // Hidden until updateDiscountsText finds at least one selected discount.
        tvDiscounts = HSTextView(context, R.font.ir_medium, 12F, R.color.dark_gray).apply {
            visibility = View.GONE
        }

        submit = HSButton(context, R.attr.ht_button_outline, R.string.buyInsure).apply {
            setTextColor(getColorCompat(context, R.color.cyan_700))
            setStrokeColorResource(R.color.cyan_700)
            setStrokeWidth(dpToPxInt(1))
        }

        // The first two inputs and the submit button use this 16dp as their top margin, and the
        // rows between them use 8dp.
        val margin = dpToPxInt(16)

        with(mRootLayout) {

            addView(inputCarType, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = margin
                rightMargin = margin
                topMargin = margin
            })

            addView(inputCarBrand, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = margin
                rightMargin = margin
                topMargin = margin
            })

            addView(inputCarModel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(inputConstructionYear, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(inputCarPrice, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(inputAccessoryPrice, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(llCovers, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(tvCovers, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(llDiscounts, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(tvDiscounts, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {

                leftMargin = margin
                rightMargin = margin
                topMargin = dpToPxInt(8)
            })

            addView(submit, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPxInt(56)).apply {
                leftMargin = margin
                rightMargin = margin
                topMargin = margin
            })

        }

        // The ScrollView is the fragment's root view, and the scroll helpers above move it.
        mScrollView = ScrollView(context).apply {
            setBackgroundColor(getColorCompat(context, R.color.blue_grey_50))
            addView(mRootLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }

        return mScrollView
    }

    /**
     * Replaces the contents but keeps the list instance, so the year picker and onItemSelected
     * keep reading the same list.
     */
    override fun showConstructionYears(carConstructionYearList: ArrayList<ConstructionYearItem>) {
        this.carConstructionYearList.clear()
        this.carConstructionYearList.addAll(carConstructionYearList)
    }

    override fun showCarTypes(carTypesList: ArrayList<CarTypes>) {
        this.carTypesList.clear()
        this.carTypesList.addAll(carTypesList)
    }

    /**
     * The fragment's own list is replaced. The list inside bodyInsuranceInfo is only appended to,
     * and only when that object and its list exist.
     */
    override fun showCarBodyDiscounts(carBodyDiscounts: ArrayList<CarBodyDiscount>) {
        carBodyDiscountList.clear()
        carBodyDiscountList.addAll(carBodyDiscounts)

        bodyInsuranceInfo?.carBodyDiscountList?.addAll(carBodyDiscounts)
    }

    /**
     * Same pattern as body discounts: a local copy for the discount sheet, plus an append to the
     * matching list in bodyInsuranceInfo.
     */
    override fun showBanks(bankList: ArrayList<Bank>) {
        this.bankList.clear()
        this.bankList.addAll(bankList)
        bodyInsuranceInfo?.bankList?.addAll(bankList)
    }

    override fun showInsureCompanies(insureCompanyList: ArrayList<InsureCompany>) {
        this.insureCompanyList.clear()
        this.insureCompanyList.addAll(insureCompanyList)
        bodyInsuranceInfo?.insuranceCompanyList?.addAll(insureCompanyList)
    }

    override fun showThirdPartyDiscounts(thirdPartyDiscounts: ArrayList<ThirdPartyDiscount>) {
        thirdPartyDiscountList.clear()
        thirdPartyDiscountList.addAll(thirdPartyDiscounts)
        bodyInsuranceInfo?.thirdPartyDiscountList?.addAll(thirdPartyDiscounts)
    }

    /**
     * Runs once per fragment instance. Reading the argument here, not in onCreateView, keeps the
     * same info object across view rebuilds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bodyInsuranceInfo = arguments?.getSerializable("info") as? BodyInsuranceInfo
        needsLoad = true
        Logger.log("persistBody detail : $bodyInsuranceInfo")
    }

    /**
     * A new view tree is built on every call, so inputs start empty and onResume fills them from
     * bodyInsuranceInfo.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        return createContentView(inflater.context)
    }

    /**
     * The presenter is detached before the base class tears the view down.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    // Restores the previously chosen values into the inputs
    override fun onResume() {
        super.onResume()
        Logger.log("NAVIGATION TEST , bodyInsuranceInfo=$bodyInsuranceInfo")

        // Each restored parent enables its child input, mirroring what onItemSelected does on a
        // live pick.
        if (bodyInsuranceInfo?.carTypes != null) {
            inputCarType.setValues(bodyInsuranceInfo?.carTypes?.carType ?: "")
            inputCarType.setValueSelected(true)
            inputCarBrand.isEnabled = true
        }

        if (bodyInsuranceInfo?.carBrand != null) {
            inputCarBrand.setValues(
                    bodyInsuranceInfo?.carBrand?.getTitle() ?: "",
                    bodyInsuranceInfo?.carBrand?.getLogoUrl() ?: ""
            )
            inputCarBrand.setValueSelected(true)
            inputCarModel.isEnabled = true
        }

        if (bodyInsuranceInfo?.carModel != null) {
            inputCarModel.setValues(bodyInsuranceInfo?.carModel?.getTitle() ?: "")
            inputCarModel.setValueSelected(true)
        }

        if (bodyInsuranceInfo?.carConstructionYear != null) {
            inputConstructionYear.setValues(bodyInsuranceInfo?.carConstructionYear?.year ?: "")
            inputConstructionYear.setValueSelected(true)
        }

        // An emptied price is stored as "", not null. It passes this check and is marked selected
        // with empty text, while submit still treats it as missing.
        if (bodyInsuranceInfo?.carPrice != null) {
            inputCarPrice.setValues(bodyInsuranceInfo?.carPrice ?: "")
            inputCarPrice.setValueSelected(true)
        }

        if (bodyInsuranceInfo?.accessoryPrice != null) {
            inputAccessoryPrice.setValues(bodyInsuranceInfo?.accessoryPrice ?: "")
            inputAccessoryPrice.setValueSelected(true)
        }

        // Rebuilds both summaries from the stored maps, so a rebuilt view shows earlier cover and
        // discount choices.
        updateCoversText()
        updateDiscountsText()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?) {

        // The presenter is attached before the base class's onViewCreated runs.
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {

        inputCarType.setTitle(getString(R.string.car_type))
        inputCarBrand.setTitle(getString(R.string.car_company))
        inputCarModel.setTitle(getString(R.string.car_model))
        inputConstructionYear.setTitle(getString(R.string.car_construction_year))
        inputCarPrice.setTitle(getString(R.string.car_price_toman))
        inputAccessoryPrice.setTitle(getString(R.string.car_accessory_price_toman))


        // Numeric input only accepts digits, and the 11-character cap set earlier still applies.
        inputCarPrice.setInputType(InputType.TYPE_CLASS_NUMBER)
        inputAccessoryPrice.setInputType(InputType.TYPE_CLASS_NUMBER)

        inputCarType.setOnClickListener { onCarTypeClick(it) }
        inputCarBrand.setOnClickListener { onCarBrandClick(it) }
        inputCarModel.setOnClickListener { onCarModelClick(it) }
        inputConstructionYear.setOnClickListener { onConstructionYearClick(it) }

        // Each edit stores the raw text in carPrice. Typing text returns the field to normal mode
        // and then marks it selected. Erasing it to "" leaves it in normal mode.
        inputCarPrice.setOnTextChangedListener {
            if (inputCarPrice.isError()) inputCarPrice.setNormalMode()

            if (it == "") inputCarPrice.setNormalMode()
            else inputCarPrice.setValueSelected(true)

            bodyInsuranceInfo?.carPrice = it
        }

        // Same handling as car price. Nothing later checks accessoryPrice before moving on.
        inputAccessoryPrice.setOnTextChangedListener {
            if (inputAccessoryPrice.isError()) inputAccessoryPrice.setNormalMode()

            if (it == "") inputAccessoryPrice.setNormalMode()
            else inputAccessoryPrice.setValueSelected(true)

            bodyInsuranceInfo?.accessoryPrice = it
        }

        btnChooseCovers.setOnClickListener { onCoversClick(it) }
        btnChooseDiscounts.setOnClickListener { onDiscountsClick(it) }
        submit.setOnClickListener { onSubmitClick(it) }

        // The six option lists are fetched once per fragment instance, while loadData runs every
        // time the view is set up.
        if (needsLoad) {
            presenter.loadCarTypes()
            presenter.loadConstructionYears()
            presenter.loadCarBodyDiscounts()
            presenter.loadThirdPartyDiscounts()
            presenter.loadInsureCompanies()
            presenter.loadBanks()
            needsLoad = false
        }


        presenter.loadData()
    }

    // ✅ Select Items Listener
    override fun onItemSelected(position: Int, requestCode: Int) {

        if (requestCode == carTypeRequestCode) {
            inputCarType.setValues(carTypesList[position].carType)
            inputCarType.setValueSelected(true)
            inputCarBrand.isEnabled = true
            // The comparison runs before the assignment at the end of this branch. Picking the
            // same type again keeps brand and model. Any other id clears them, including the first
            // pick, where the stored id is null. For example, moving from type id 1 to id 2
            // empties both inputs and disables the model input.
            if (bodyInsuranceInfo?.carTypes?.carTypeId != carTypesList[position].carTypeId) {
                bodyInsuranceInfo?.carBrand = null
                bodyInsuranceInfo?.carModel = null
                inputCarBrand.setValues("")
                inputCarBrand.setNormalMode()
                inputCarModel.setValues("")
                inputCarModel.setNormalMode()
                inputCarModel.isEnabled = false
            }
            bodyInsuranceInfo?.carTypes = carTypesList[position]

        } else if (requestCode == carBrandRequestCode) {

            // Indexes the same brands list that onCarBrandClick passed to the picker.
            val brand = bodyInsuranceInfo?.carTypes?.brands?.get(position)!!

            inputCarBrand.setValues(brand.name)
            inputCarBrand.setValueSelected(true)
            inputCarModel.isEnabled = true

            // A different brand clears only the model, while the construction year and prices are
            // kept.
            if (bodyInsuranceInfo?.carBrand?.itemId != brand.itemId) {
                bodyInsuranceInfo?.carModel = null
                inputCarModel.setValues("")
                inputCarModel.setNormalMode()
            }

            bodyInsuranceInfo?.carBrand = brand

        } else if (requestCode == carModelRequestCode) {

            // Indexes the same getModels() list that onCarModelClick passed to the picker.
            val model = bodyInsuranceInfo?.carBrand?.getModels()?.get(position)!!

            inputCarModel.setValues(model.name)
            inputCarModel.setValueSelected(true)

            bodyInsuranceInfo?.carModel = model

        } else if (requestCode == constructionYearRequestCode) {
            // Construction year does not belong to the type, brand and model chain, so picking it
            // clears nothing.
            inputConstructionYear.setValues(carConstructionYearList[position].year)
            inputConstructionYear.setValueSelected(true)

            bodyInsuranceInfo?.carConstructionYear = carConstructionYearList[position]
        }
    }

    /**
     * The six cover keys are checked in a fixed order, and an entry counts only when it is exactly
     * true, so a missing key or false is skipped. newLine starts empty and becomes "\n" after the
     * first hit, so there is no leading break. For example, with glass_break and transportation
     * set, the text is the glass line, a break, then the transportation line.
     */
    private fun updateCoversText() {
        var textStr = ""
        var newLine = ""

        if (bodyInsuranceInfo?.mSelectedCovers?.get("glass_break") == true) {
            textStr += newLine + getString(R.string.cover_glass_break)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedCovers?.get("acidic_spray") == true) {
            textStr += newLine + getString(R.string.cover_acidic_spray)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedCovers?.get("natural_disaster") == true) {
            textStr += newLine + getString(R.string.cover_natural_disaster)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedCovers?.get("accessory_robbery") == true) {
            textStr += newLine + getString(R.string.cover_accessory_robbery)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedCovers?.get("market_fluctuation") == true) {
            textStr += newLine + getString(R.string.cover_market_fluctuation)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedCovers?.get("transportation") == true) {
            textStr += newLine + getString(R.string.cover_transportation)
        }

        // Nothing selected hides the view but leaves its old text in place, which is unseen while
        // the view is gone.
        if (textStr == "") tvCovers.visibility = View.GONE
        else {
            tvCovers.visibility = View.VISIBLE
            tvCovers.text = textStr
        }
    }

    /**
     * Builds the discount summary the same way as the covers summary, from the keys the discount
     * sheet stores in mSelectedDiscounts, in this fixed order.
     */
    private fun updateDiscountsText() {
        var textStr = ""
        var newLine = ""

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("imported") == true) {
            textStr += newLine + getString(R.string.car_status_imported)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("zero_kilometers") == true) {
            textStr += newLine + getString(R.string.car_status_zero_kilometers)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("have_body_discount") == true) {
            textStr += newLine + getString(R.string.have_body_discount)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("third_party_discount") == true) {
            textStr += newLine + getString(R.string.have_third_party_discount)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("life_insurance") == true) {
            textStr += newLine + getString(R.string.have_life_insurance)
            newLine = "\n"
        }

        if (bodyInsuranceInfo?.mSelectedDiscounts?.get("long_term_account") == true) {
            textStr += newLine + getString(R.string.have_long_term_account)
        }

        // As with covers, an empty result hides the summary without clearing its text.
        if (textStr == "") tvDiscounts.visibility = View.GONE
        else {
            tvDiscounts.visibility = View.VISIBLE
            tvDiscounts.text = textStr
        }
    }
}
