/*
 * Builds a scrolling form for the insured person's details, starting from a DanaInsuranceInfo read
 * from the arguments under "info" and writing the user's choices back into that same object.
 * buildContentView creates the whole view tree in code. initViews prefills and wires it, and
 * onResume copies saved values from the info into any fields that are still empty. The presenter
 * fills the province list through showPlans and a per-province city cache through showPlanDetails;
 * the pickers open SelectItemBottomSheet lists whose picks come back through onItemSelected.
 * Submitting checks the fields one at a time, copies them into the info and opens a ButtonSheet
 * for confirmation; submitInfo sends the info and showSubmitResult shows the outcome.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana.detail

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.transition.TransitionManager
import app.base.view.BaseFragment
import app.bill.CardNumberWatcher
import app.bill.LayoutParamsFactory
import app.bill.SingleGapWatcher
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import ext.setupInput as configureTextInput
import app.ui.ext.getStringRes
import app.ui.ext.setCursorColor
import insurance3.DanaInsuranceMvpPresenter
import insurance3.DanaInsuranceView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.dana.InsuranceType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextInputLayout
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.InputSelectable
import ir.mimelin.android.widget.ListItemView
import detail.DetailRow
import location.City
import location.Province
import sheet.ButtonSheet
import app.ui.sheet.DetailBottomSheet
import styling.ViewStyler
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding

/**
 * Acts as the presenter's view, as the listener for both picker sheets (which it tells apart by
 * request code) and as the listener for the confirmation sheet.
 */
class DanaDetailFragment :
    BaseFragment(),
    DanaInsuranceView,
    SelectItemBottomSheet.OnItemSelectedListener,
    ButtonSheet.OnButtonClickListener {

    /**
     * Public and lateinit so it can be assigned from outside. onViewCreated, onResume,
     * onItemSelected and submitInfo all call it, so it must be set before the view is created.
     */
    lateinit var presenter: DanaInsuranceMvpPresenter<DanaInsuranceView>
    private lateinit var rootLayout: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var headerText: HSTextView
    private lateinit var firstNameLayout: HSTextInputLayout
    private lateinit var lastNameLayout: HSTextInputLayout
    private lateinit var nationalIdLayout: HSTextInputLayout
    private lateinit var phoneLayout: HSTextInputLayout
    private lateinit var companyInsuranceItem: ListItemView
    private lateinit var employmentIdLayout: HSTextInputLayout
    private lateinit var stateSelector: InputSelectable
    private lateinit var citySelector: InputSelectable
    private lateinit var addressLayout: HSTextInputLayout
    private lateinit var postalCodeLayout: HSTextInputLayout
    private lateinit var submitButton: HSButton
    /**
     * The one working object for the screen. onResume reads it to prefill fields. Selections, the
     * company switch and onSubmitClick write into it, and submitInfo hands it to the presenter as
     * it stands.
     */
    private var insuranceInfo: DanaInsuranceInfo? = null
    /**
     * The fragment's own record of the picks, kept in step with the info by onItemSelected. The
     * city must belong to this province: a province change clears it unless the city's provinceId
     * matches.
     */
    private var selectedProvince: Province? = null
    private var selectedCity: City? = null
    /**
     * Each code is passed to SelectItemBottomSheet and handed back to onItemSelected, which uses
     * it to decide which list a position belongs to. The two values must differ.
     */
    private val cityRequestCode = 101
    private val provinceRequestCode = 100
    /**
     * Kept as a single list instance. onItemSelected indexes it with the position from the
     * province sheet, so it must keep the order the sheet showed.
     */
    private val provinces: ArrayList<Province> = ArrayList()
    /**
     * Cities cached by province id. Lookups fall back to key -1 when no province is chosen;
     * nothing in this class stores under -1, so those lookups give null.
     */
    private val citiesByProvince: SparseArray<ArrayList<City>> = SparseArray()

    /**
     * Replaces the contents of the existing list instead of swapping the reference, so
     * onStateClick and onItemSelected keep working on the same instance.
     */
    override fun showPlans(provincesList: ArrayList<Province>) {
        this.provinces.clear()
        this.provinces.addAll(provincesList)
    }

    /**
     * Stores or overwrites the cities for one province. Once a province has an entry,
     * onItemSelected stops requesting it, and onCityClick and city selection read from it.
     */
    override fun showPlanDetails(cityList: ArrayList<City>, provinceId: Int) {
        citiesByProvince.put(provinceId, cityList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This object becomes the shared state that every later callback reads and mutates.
        insuranceInfo = arguments?.getSerializable("info") as DanaInsuranceInfo
    }

    /**
     * No layout resource is used; the returned root is the ScrollView built in buildContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = buildContentView(inflater.context)

    /**
     * Each field is filled only when it is still empty and the saved value is not "", so text the
     * user typed before a pause survives a resume.
     */
    override fun onResume() {
        super.onResume()

        insuranceInfo?.apply {
            if (firstNameLayout.text.isNullOrEmpty() && firstName != "")
                firstNameLayout.setText(firstName)
            if (lastNameLayout.text.isNullOrEmpty() && lastName != "")
                lastNameLayout.setText(lastName)
            if (addressLayout.text.isNullOrEmpty() && addressDetails != "")
                addressLayout.setText(addressDetails)
            if (employmentIdLayout.text.isNullOrEmpty() && employmentIdNumber != "")
                employmentIdLayout.setText(employmentIdNumber)
            if (phoneLayout.text.isNullOrEmpty() && mobileNumber != "")
                phoneLayout.setText(mobileNumber)
            if (postalCodeLayout.text.isNullOrEmpty() && postalCode != "")
                postalCodeLayout.setText(postalCode)

            // Inside apply, unqualified selectedProvince and selectedCity refer to the info's
            // properties, so this tests the saved province. The fragment's field is reached
            // through this@DanaDetailFragment. The city list is requested again on every resume,
            // even when it is already cached.
            if (selectedProvince != null) {
                // select the province
                stateSelector.setValues(insuranceInfo?.selectedProvince?.name ?: "")
                stateSelector.setValueSelected(true)
                this@DanaDetailFragment.selectedProvince = insuranceInfo?.selectedProvince
                presenter.loadPlans(this@DanaDetailFragment.selectedProvince?.id ?: -1)
            }

            // Restores the saved city without checking it against the city cache.
            if (selectedCity != null) {
                // select city
                citySelector.setValues(insuranceInfo?.selectedCity?.name ?: "")
                citySelector.setValueSelected(true)
                this@DanaDetailFragment.selectedCity = insuranceInfo?.selectedCity
            }

        }
    }

    /**
     * The presenter is attached to this view and registered with the activity before the base
     * class's onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        baseActivity!!.setPresenter(presenter)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Every text field clears its error as soon as its text changes. The TextWatchers below and
     * the setOnTextChangedListener calls further down both do this, except for employmentIdLayout,
     * which gets only the listener.
     */
    override fun initViews(view: View) {
        firstNameLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                firstNameLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        lastNameLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                lastNameLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        nationalIdLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                nationalIdLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        phoneLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                phoneLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        Logger.debug("dana detail info = $insuranceInfo")
        // The national ID's edit text is disabled in buildContentView, so this is where its value
        // comes from; a null ID shows as an empty field.
        nationalIdLayout.setText(insuranceInfo?.nationalId ?: "")

        // The header is first set from the resource with no format argument. It is replaced below
        // only when the insurance type is non-null, and a type with no title shows "-".
        headerText.text = getString(R.string.insured_details_header)
        addressLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                addressLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        postalCodeLayout.addTextWatcher(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                postalCodeLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        insuranceInfo?.insuranceType?.let {
            headerText.text = getString(R.string.insured_details_header, InsuranceType.getTitle(it) ?: "-")
        }

        // The employment ID field starts hidden whatever the info says. Only
        // onCompanyInsuranceClick shows it.
        employmentIdLayout.visibility = View.GONE

        companyInsuranceItem.setOnClickListener { onCompanyInsuranceClick(it) }
        stateSelector.setOnClickListener { onStateClick(it) }
        citySelector.setOnClickListener { onCityClick(it) }
        submitButton.setOnClickListener { onSubmitClick(it) }

        phoneLayout.setOnTextChangedListener { phoneLayout.isErrorEnabled = false }
        firstNameLayout.setOnTextChangedListener { firstNameLayout.isErrorEnabled = false }
        lastNameLayout.setOnTextChangedListener { lastNameLayout.isErrorEnabled = false }
        addressLayout.setOnTextChangedListener { addressLayout.isErrorEnabled = false }
        employmentIdLayout.setOnTextChangedListener { employmentIdLayout.isErrorEnabled = false }
        postalCodeLayout.setOnTextChangedListener { postalCodeLayout.isErrorEnabled = false }

        presenter.detachView()
    }

    /**
     * The position indexes the list shown by the sheet that matches requestCode: provinces for the
     * province sheet, or the cached cities of the current province for the city sheet.
     */
    override fun onItemSelected(position: Int, requestCode: Int) {
        when (requestCode) {
            provinceRequestCode -> {
                selectedProvince = provinces[position]
                // select the province
                stateSelector.setValues(selectedProvince?.name ?: "")
                stateSelector.setValueSelected(true)
                insuranceInfo?.selectedProvince = selectedProvince
                // onSubmitClick checks provinceCode, not the fragment's field, so it must be
                // written here.
                insuranceInfo?.provinceCode = selectedProvince?.id

                // fetch cities
                if (citiesByProvince.indexOfKey(selectedProvince?.id ?: -1) < 0)
                    // Runs only when no city list is cached for this id. A null id is looked up,
                    // and requested, as -1.
                    presenter.loadPlans(selectedProvince?.id ?: -1)

                // Example: with a city whose provinceId is 5 selected, picking province 7 clears
                // the city, but picking province 5 again keeps it.
                if (selectedCity == null || selectedCity?.provinceId != selectedProvince?.id) {
                    // reset city
                    selectedCity = null
                    insuranceInfo?.selectedCity = null
                    citySelector.setValues("")
                    citySelector.setValueSelected(false)
                }
            }
            cityRequestCode -> {
                // Looks up the cached list of the current province. If no list is cached for that
                // id, the city becomes null and the selector shows "".
                selectedCity = citiesByProvince.get(selectedProvince?.id ?: -1)?.get(position)
                // select city
                citySelector.setValues(selectedCity?.name ?: "")
                citySelector.setValueSelected(true)
                insuranceInfo?.selectedCity = selectedCity
                // onSubmitClick checks cityCode before it allows a submit.
                insuranceInfo?.cityCode = selectedCity?.id
            }
        }
    }

    /**
     * Checks run in on-screen order and stop at the first failure, so only one error is shown and
     * scrolled to at a time. The employment ID check sets an error without scrolling.
     */
    private fun onSubmitClick(view: View) {
        firstNameLayout.let {
            if (it.text.isNullOrEmpty()) {
                it.error = getString(R.string.error_enter_first_name)
                scrollView.post { scrollToFirstName() }
                return
            }
        }
        lastNameLayout.let {
            if (it.text.isNullOrEmpty()) {
                it.error = getString(R.string.error_enter_last_name)
                scrollView.post { scrollToLastName() }
                return
            }
        }
        nationalIdLayout.let {
            if (it.text.isNullOrEmpty()) {
                it.error = getString(R.string.error_enter_national_id)
                scrollView.post { scrollToNationalId() }
                return
            }
        }
        phoneLayout.let {
            if (it.text.isNullOrEmpty()) {
                it.error = getString(R.string.error_enter_phone)
                // Only this check also moves focus to the failing field.
                it.requestFocus()
                scrollView.post { scrollToPhone() }
                return
            }
        }
        // The employment ID is required only while the switch is checked. This reads the item's
        // own checked state, not hasCompanyInsurance in the info.
        companyInsuranceItem.let {
            if (it.isChecked) {
                employmentIdLayout.let {
                    if (it.text.isNullOrEmpty()) {
                        it.error = getString(R.string.error_enter_employment_id)
                        return
                    }
                }
            }
        }
        // The province and city checks read the codes in the info, which come from onItemSelected
        // or were already in the info passed in.
        if (insuranceInfo?.provinceCode == null) {
            stateSelector.setError(R.string.select_province)
            scrollView.post { scrollToState() }
            return
        }

        if (insuranceInfo?.cityCode == null) {
            citySelector.setError(R.string.select_city)
            scrollView.post { scrollToCity() }
            return
        }

        // Runs only after every check passes. The national ID is not copied because its field
        // cannot be edited. The employment ID is copied even when its field is hidden, and the
        // province and city codes are rewritten from the fragment's picks.
        insuranceInfo?.firstName = firstNameLayout.text
        insuranceInfo?.lastName = lastNameLayout.text
        insuranceInfo?.mobileNumber = phoneLayout.text
        insuranceInfo?.employmentIdNumber = employmentIdLayout.text
        insuranceInfo?.provinceCode = selectedProvince?.id
        insuranceInfo?.cityCode = selectedCity?.id
        insuranceInfo?.addressDetails = addressLayout.text
        insuranceInfo?.postalCode = postalCodeLayout.text


        // The sheet shows six rows. The postal code and employment ID are stored in the info but
        // not listed, and the full name joins first and last name with one space.
        ButtonSheet(view.context)
            .setTitle(getString(R.string.confirm_info_title))
            .setListener(this)
            .addRow(DetailRow(getString(R.string.insurance_type_label),
                value = InsuranceType.getTitle(insuranceInfo?.insuranceType)))
            .addRow(DetailRow(getString(R.string.service_name),
                value = getString(R.string.insurance_service_value)))
            .addRow(DetailRow(getString(R.string.full_name),
                value = "${insuranceInfo?.firstName} ${insuranceInfo?.lastName}"))
            .addRow(DetailRow(getString(R.string.national_id_label),
                value = insuranceInfo?.nationalId))
            .addRow(DetailRow(getString(R.string.mobile_label),
                value = insuranceInfo?.mobileNumber))
            .addRow(DetailRow(getString(R.string.detail_address),
                value = insuranceInfo?.addressDetails))
            .show()
    }

    /**
     * Each field is a direct child of rootLayout, which is the ScrollView's only child, so the
     * field's top is the scroll offset that brings it to the top edge. For example, a top of 640
     * px scrolls to y 640, limited by ScrollView to its scroll range; x stays 0.
     */
    private fun scrollToFirstName() {
        scrollView.smoothScrollTo(0, firstNameLayout.top)
    }

    private fun scrollToLastName() {
        scrollView.smoothScrollTo(0, lastNameLayout.top)
    }

    private fun scrollToNationalId() {
        scrollView.smoothScrollTo(0, nationalIdLayout.top)
    }

    private fun scrollToPhone() {
        scrollView.smoothScrollTo(0, phoneLayout.top)
    }

    private fun scrollToState() {
        scrollView.smoothScrollTo(0, stateSelector.top)
    }

    private fun scrollToCity() {
        scrollView.smoothScrollTo(0, citySelector.top)
    }

    /**
     * Sends the info exactly as the last onSubmitClick left it. The !! throws if no info was read
     * in onCreate.
     */
    override fun submitInfo() {
        presenter.submitDanaInsurance(insuranceInfo!!)
    }

    /**
     * On success the sheet has a title and a tick icon and can be cancelled. On failure the title
     * is empty, the default error text and a red cross are shown, and the sheet cannot be
     * cancelled. The identifier is passed through in both cases, and the activity receives the
     * sheet's callbacks.
     */
    override fun showSubmitResult(success: Boolean, identifier: String) {
        val body: String
        val title: String
        val iconRes: Int
        if (success) {
            title = getString(R.string.request_success_title)
            body = getString(R.string.your_request_confirmed)
            iconRes = R.drawable.ic_circle_tick_outline_18
        } else {
            title = ""
            body = getString(R.string.api_default_error)
            iconRes = R.drawable.ic_circle_xcross_outline_red_18
        }

        DetailBottomSheet(baseActivity!!)
            .setIconRes(iconRes)
            .setIdentifier(identifier)
            .setListener(baseActivity!!)
            .setHeader(body, title)
            .setCancelable(success)
            .show()
    }

    /**
     * The order of addView calls sets the on-screen order: header, national ID, first name, last
     * name, phone, company switch, employment ID, province, city, address, postal code, submit.
     * Every lateinit view is assigned here, so any code that touches them depends on this having
     * run.
     */
    private fun buildContentView(context: Context): View {
        rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root takes in touches on empty parts of the form instead of letting them
            // reach any view underneath.
            isClickable = true

            // Created first but added last, so it sits below the postal code.
            submitButton = HSButton(context, R.attr.primaryActionButtonStyle, R.string.submit_info).apply {
                setTextColor(context.getColorCompat(R.color.on_primary))
                setBackColor(R.color.brand_color)
            }

            headerText = HSTextView(context, R.font.label_font, 20f, R.color.dark_title).apply {
                addView(this,
                    LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                        topMargin = 16.dpToPxInt()
                        leftMargin = 16.dpToPxInt()
                        rightMargin = 16.dpToPxInt()
                    }
                )
            }

            // The helper text under each field has three cases: one resource for PERSONAL, another
            // for THIRDPARTY, BODY or DISASTERS, and an empty string for any other type or a null
            // info.
            nationalIdLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.national_id_hint)
                if (insuranceInfo?.insuranceType == InsuranceType.PERSONAL.value)
                    helperText = getStringRes(R.string.postal_code_helper_personal)
                else if (insuranceInfo?.insuranceType == InsuranceType.THIRDPARTY.value
                    || insuranceInfo?.insuranceType == InsuranceType.BODY.value
                    || insuranceInfo?.insuranceType == InsuranceType.DISASTERS.value)
                    helperText = getStringRes(R.string.postal_code_helper_owner)
                else
                    helperText = ""

                setInputType(InputType.TYPE_CLASS_NUMBER)
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                // Accepts digits only, at most 10 of them. The edit text is then disabled, so the
                // user cannot change what initViews fills in.
                setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                setFilters(arrayOf(InputFilter.LengthFilter(10)))
                styleInputLayout(this)
                mEditText.isEnabled = false
            }
            addView(nationalIdLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            firstNameLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.first_name_hint)
                if (insuranceInfo?.insuranceType == InsuranceType.PERSONAL.value)
                    helperText = getStringRes(R.string.first_name_helper_personal)
                else if (insuranceInfo?.insuranceType == InsuranceType.THIRDPARTY.value
                    || insuranceInfo?.insuranceType == InsuranceType.BODY.value
                    || insuranceInfo?.insuranceType == InsuranceType.DISASTERS.value)
                    helperText = getStringRes(R.string.first_name_helper_owner)
                else
                    helperText = ""

                mEditText.configureTextInput()
                setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                styleInputLayout(this)
            }
            addView(firstNameLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            lastNameLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.last_name_hint)
                if (insuranceInfo?.insuranceType == InsuranceType.PERSONAL.value)
                    helperText = getStringRes(R.string.last_name_helper_personal)
                else if (insuranceInfo?.insuranceType == InsuranceType.THIRDPARTY.value
                    || insuranceInfo?.insuranceType == InsuranceType.BODY.value
                    || insuranceInfo?.insuranceType == InsuranceType.DISASTERS.value)
                    helperText = getStringRes(R.string.last_name_helper_owner)
                else
                    helperText = ""

                mEditText.configureTextInput()
                setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                styleInputLayout(this)
            }

            addView(lastNameLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            phoneLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.phone_hint)
                setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                // Digits only, at most 11.
                setFilters(arrayOf(InputFilter.LengthFilter(11)))
                addTextWatcher(CardNumberWatcher(mEditText, 1f))
                if (insuranceInfo?.insuranceType == InsuranceType.PERSONAL.value)
                    helperText = getStringRes(R.string.error_enter_phone)
                else if (insuranceInfo?.insuranceType == InsuranceType.THIRDPARTY.value
                    || insuranceInfo?.insuranceType == InsuranceType.BODY.value
                    || insuranceInfo?.insuranceType == InsuranceType.DISASTERS.value)
                    helperText = getStringRes(R.string.city_helper)
                else
                    helperText = ""

                styleInputLayout(this)
            }
            addView(phoneLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            // A switch row. onSubmitClick reads its checked state to decide whether the employment
            // ID is required.
            companyInsuranceItem = ListItemView(context).apply {
                setupSwitch()
                setTitle(R.string.insurance_company)
            }
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                    topMargin = 8.dpToPxInt()
                }.let {
                    addView(companyInsuranceItem, it)
                }

            // Digits only, at most 11. It sits only 8 dp below the switch it belongs to.
            employmentIdLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.employment_id_hint)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                setFilters(arrayOf(InputFilter.LengthFilter(11)))
                styleInputLayout(this)
            }
            addView(employmentIdLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 8.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            // Both selectors are created first and then added, province above city. Their errors
            // come from onSubmitClick.
            stateSelector = InputSelectable(context).apply {
                setTitle(getStringRes(R.string.province))
            }
            citySelector = InputSelectable(context).apply {
                setTitle(getStringRes(R.string.city))
            }

            addView(stateSelector,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
                }
            )
            addView(citySelector,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
                }
            )

            addressLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.address_hint)
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                styleInputLayout(this)
            }
            addView(addressLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                }
            )

            // The last text field, so its IME action is Done. Input is numeric, with at most 10
            // characters.
            postalCodeLayout = HSTextInputLayout(context).apply {
                setHintRes(R.string.postal_code_hint)
                styleInputLayout(this)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setFilters(arrayOf(InputFilter.LengthFilter(10)))
                addTextWatcher(SingleGapWatcher(mEditText, 2f))
            }
            addView(postalCodeLayout,
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    rightMargin = 16.dpToPxInt()
                    bottomMargin = 32.dpToPxInt()
                }
            )

            // The submit button has a fixed height of 56 dp.
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                56.dpToPxInt()
            ).apply {
                leftMargin = 16.dpToPxInt()
                rightMargin = 16.dpToPxInt()
                topMargin = 16.dpToPxInt()
                bottomMargin = 16.dpToPxInt()
            }.let {
                addView(submitButton, it)
            }
        }

        // rootLayout is the ScrollView's only child, which the scroll helpers rely on.
        scrollView = ScrollView(context).apply {
            setBackgroundColor(context.getColorCompat(R.color.dana_detail_scroll_view_background))
            addView(rootLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }

        return scrollView
    }

    /**
     * Opens an empty list when no province is picked or its cities have not arrived yet. The list
     * shown must match the one onItemSelected looks up for the same province.
     */
    private fun onCityClick(view: View) {
        citySelector.setNormalMode()
        SelectItemBottomSheet(requireContext(), cityRequestCode)
            .setTitle(getString(R.string.select_city))
            .setListener(this)
            .setItems(citiesByProvince.get(selectedProvince?.id ?: -1) ?: ArrayList())
            .show()
    }

    /**
     * Shows the same provinces list that onItemSelected indexes by position.
     */
    private fun onStateClick(view: View) {
        stateSelector.setNormalMode()
        SelectItemBottomSheet(baseActivity!!, provinceRequestCode)
            .setTitle(getString(R.string.select_province))
            .setListener(this)
            .setItems(provinces)
            .show()
    }

    /**
     * Toggles the switch and flips the info flag separately. A flag of true becomes false and
     * hides the field, false becomes true and shows it, and null becomes false.
     * beginDelayedTransition animates the visibility change inside rootLayout.
     */
    private fun onCompanyInsuranceClick(view: View) {
        companyInsuranceItem.toggle()
        insuranceInfo?.hasCompanyInsurance = insuranceInfo?.hasCompanyInsurance?.not() ?: false

        if (insuranceInfo?.hasCompanyInsurance == true) {
            TransitionManager.beginDelayedTransition(rootLayout)
            employmentIdLayout.visibility = View.VISIBLE
        } else {
            TransitionManager.beginDelayedTransition(rootLayout)
            employmentIdLayout.visibility = View.GONE
        }
    }

    /**
     * Gives every text field the same look: single line, centred text in right-to-left layout, and
     * the hint, error, helper and cursor colours. requestLayout runs after the style and indicator
     * changes so they take effect.
     */
    private fun styleInputLayout(layout: HSTextInputLayout) {
        layout.apply {
            setSingleLine()
            setHintTextColor(R.color.info_text)
            setTextSize(16f)
            setTextTypeface(FontUtils.defaultTypeface(context))
            setTextGravity(Gravity.CENTER)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setErrorTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.input_error)))
            setHelperTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.info_text)))
            applyStyle()
            fixIndicatorLayout()
            setIndicatorPadding(53, 17)
            requestLayout()
            ViewStyler.applySpacing(this, 8.dpToPxInt())
            mEditText.setCursorColor(context.getColorCompat(R.color.dark_title))
        }
    }

    companion object
}
