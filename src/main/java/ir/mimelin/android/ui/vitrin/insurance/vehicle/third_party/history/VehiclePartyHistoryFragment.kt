/*
 * Runs a form for the former third-party policy. The user sets its start and end dates and two
 * discount choices, and behind a switch three damage counts; each choice is written straight into
 * the ThirdPartyInsuranceInfo read from the arguments. createView builds the view tree in code and
 * applyConstraints stacks it. initViews wires the date pickers, bottom sheets and help icons, and
 * onResume copies values already on the info back onto the inputs. The presenter fills the five
 * choice lists through the show* callbacks, while onItemSelected and onDateSet turn a pick into
 * both shown text and a field on the info. Submit checks the fields in a fixed order and, once
 * nothing needed is missing, asks VehicleActivity to calculate the premium.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.history

import androidx.core.view.updatePadding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.transition.TransitionManager
import app.base.view.BaseFragment
import com.alirezaafkar.sundatepicker.components.JDF
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import date.ExpiryDate
import picker.DatePickerBuilder
import app.insurance3.Damage
import app.insurance3.ThirdPartyDiscount
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.InputSelectable
import ir.mimelin.android.widget.InputSelectableStroke
import ir.mimelin.android.widget.ListItemView
import app.ui.ext.Logger
import thirdparty.ThirdPartyHistoryPresenter
import thirdparty.ThirdPartyHistoryView
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the presenter's view, as listener for every item bottom sheet and as callback for both
 * date pickers, so all results come back to this one instance and are routed by request code.
 */
class VehiclePartyHistoryFragment : BaseFragment(), ThirdPartyHistoryView, SelectItemBottomSheet.OnItemSelectedListener, DateSetListener {

    companion object

    /**
     * Request codes that onItemSelected uses to tell the five bottom sheets apart; they must stay
     * distinct, because its when takes the first matching branch. The date pickers use their own
     * codes 1 and 2, handled separately in onDateSet.
     */
    private val thirdPartyDiscountRequest = 1
    private val driverDiscountRequest = 2
    private val financialDamageRequest = 3
    private val lifeDamageRequest = 4
    private val driverLifeDamageRequest = 5

    /**
     * Attached in onViewCreated and detached in onDestroyView, so the load calls in initViews run
     * while it is attached.
     */
    lateinit var presenter: ThirdPartyHistoryPresenter<ThirdPartyHistoryView>

    lateinit var tvHeader: HSTextView
    lateinit var inputFormerInsuranceCompany: InputSelectable
    lateinit var inputFormerInsuranceStart: InputSelectableStroke
    lateinit var inputFormerInsuranceEnd: InputSelectableStroke
    lateinit var inputThirdPartyDiscount: InputSelectable
    lateinit var inputDriverDamageDiscount: InputSelectable
    lateinit var liHasFormerInsuranceUse: ListItemView
    lateinit var inputFinancialDamageCount: InputSelectable
    lateinit var inputLifeDamageCount: InputSelectable
    lateinit var inputDriverDamageCount: InputSelectable
    lateinit var submit: HSButton
    lateinit var clRootLayout: ConstraintLayout
    lateinit var mScrollView: ScrollView
    /**
     * True while the switch click handler has shown the three damage inputs; submit demands damage
     * values only while it is true. Only that click handler sets it.
     */
    var damageFieldsVisible = false
    /**
     * Set in onCreate and cleared once initViews has issued all five list requests. A view rebuilt
     * from the back stack reuses this instance without a new onCreate, so it does not reload the
     * lists.
     */
    private var needsInitialLoad = false

    /**
     * The form's model. The pickers, sheets and switch write into this object in place, onResume
     * reads it back and submit validates it. Most code reaches it with ?., but onCreate, initViews
     * and onResume also use !! on parts of it.
     */
    var thirdPartyInsuranceInfo: ThirdPartyInsuranceInfo? = null
    /**
     * Choice lists for the five sheets. Each starts empty and is replaced, not appended to, by its
     * show* callback. onItemSelected reads the position against whichever list is held at that
     * moment.
     */
    var thirdPartyDiscountList = ArrayList<ThirdPartyDiscount>()
    var driverDamageDiscountList = ArrayList<ThirdPartyDiscount>()
    var financialDamageList = ArrayList<Damage>()
    var lifeDamageList = ArrayList<Damage>()
    var driverLifeDamageList = ArrayList<Damage>()

    /**
     * Hold the last dates picked in this instance and produce the text shown after a pick;
     * startDateFormatter also seeds the end picker's opening date.
     */
    private val startDateFormatter = DateFormatter()
    private val endDateFormatter = DateFormatter()
    /**
     * Set to today in initViews; only the start picker reads it.
     */
    val expiryDate = ExpiryDate()
    /**
     * Reads the info before any view exists. The !! on companyId throws when the argument, its
     * company or the id is missing, so the fragment must be created with a full info under the key
     * info.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thirdPartyInsuranceInfo = arguments?.getSerializable("info") as? ThirdPartyInsuranceInfo
        needsInitialLoad = true
        Logger.log("history : $thirdPartyInsuranceInfo")

        val temp = thirdPartyInsuranceInfo?.carOldInsureCompany?.companyId!!
        // A negative companyId forces the switch flag off and sends the premium request at once,
        // from onCreate. initViews then loads no lists, because its guard needs companyId >= 0.
        // The cast throws if the host is not a VehicleActivity.
        if (temp < 0) {
            thirdPartyInsuranceInfo?.hasFormerInsuranceUse = false
            (baseActivity as VehicleActivity).requestCalculatePremiumRate()
        }

    }

    /**
     * Builds the hierarchy in code, with no layout resource; the returned view is the ScrollView
     * made in createView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater.context)
    }

    /**
     * Restores the inputs from the info on every resume, including after a return from the back
     * stack. Each block runs only when its field is non-null, so empty fields keep whatever the
     * views already show. The discount titles and damage titleText go through !!, so a stored
     * choice with a null title throws here.
     */
    override fun onResume() {
        super.onResume()

        Logger.log("NAVIGATION TEST , thirdPartyInsuranceInfo=$thirdPartyInsuranceInfo")

        // Restored dates are shown with DateInfo.toDateString, while a fresh pick in onDateSet
        // shows DateFormatter.formatDate; the two paths build their text independently.
        thirdPartyInsuranceInfo?.formerInsuranceStartDate?.apply {
            val formerInsuranceStartDate = thirdPartyInsuranceInfo?.formerInsuranceStartDate?.toDateString() ?: ""
            inputFormerInsuranceStart.setValues(formerInsuranceStartDate)
            inputFormerInsuranceStart.setValueSelected(true)
            inputFormerInsuranceStart.isEnabled = true
        }
        thirdPartyInsuranceInfo?.formerInsuranceEndDate?.apply {
            val formerInsuranceEndDate = thirdPartyInsuranceInfo?.formerInsuranceEndDate?.toDateString() ?: ""
            inputFormerInsuranceEnd.setValues(formerInsuranceEndDate)
            inputFormerInsuranceEnd.setValueSelected(true)
            inputFormerInsuranceEnd.isEnabled = true
        }
        thirdPartyInsuranceInfo?.thirdPartyDiscount?.apply {
            inputThirdPartyDiscount.setValues(thirdPartyInsuranceInfo?.thirdPartyDiscount?.getTitle()!!)
            inputThirdPartyDiscount.setValueSelected(true)
        }
        thirdPartyInsuranceInfo?.thirdPartyDriverDiscount?.apply {
            inputDriverDamageDiscount.setValues(thirdPartyInsuranceInfo?.thirdPartyDriverDiscount?.getTitle()!!)
            inputDriverDamageDiscount.setValueSelected(true)
        }
        // The check mark is set from the stored flag, so a second onResume keeps it. initViews
        // hides the damage inputs before onResume runs, so this block decides whether they show.
        if (thirdPartyInsuranceInfo?.hasFormerInsuranceUse == true) {
            liHasFormerInsuranceUse.setSwitchCheck(true)
            TransitionManager.beginDelayedTransition(clRootLayout)
            inputFinancialDamageCount.visibility = View.VISIBLE
            inputLifeDamageCount.visibility = View.VISIBLE
            inputDriverDamageCount.visibility = View.VISIBLE
        }
        // Damage values are restored even when the switch is off; the inputs then hold them but
        // stay hidden.
        thirdPartyInsuranceInfo?.thirdPartyFinancialDamage?.apply {
            inputFinancialDamageCount.setValues(thirdPartyInsuranceInfo?.thirdPartyFinancialDamage?.titleText!!)
            inputFinancialDamageCount.setValueSelected(true)
        }
        thirdPartyInsuranceInfo?.thirdPartyLifeDamage?.apply {
            inputLifeDamageCount.setValues(thirdPartyInsuranceInfo?.thirdPartyLifeDamage?.titleText!!)
            inputLifeDamageCount.setValueSelected(true)
        }
        thirdPartyInsuranceInfo?.driverLifeDamage?.apply {
            inputDriverDamageCount.setValues(thirdPartyInsuranceInfo?.driverLifeDamage?.titleText!!)
            inputDriverDamageCount.setValueSelected(true)
        }

    }

    /**
     * The presenter is attached before super.onViewCreated, so any setup reached from the base
     * class can already call into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Sets titles, wires every click target and help icon, hides the damage inputs and starts the
     * first data load. It reads carOldInsureCompany with !! for the company name and again for the
     * load guard, so it shares onCreate's precondition.
     */
    override fun initViews(view: View) {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.set(
                currentCalendar[Calendar.YEAR],
                currentCalendar[Calendar.MONTH],
                currentCalendar[Calendar.DAY_OF_MONTH])

        // expiryDate becomes today, the base for the start picker's opening date.
        expiryDate.sunDate = JDF(currentCalendar)

        tvHeader.setText(getString(R.string.previous_insurance_header))

        inputFormerInsuranceCompany.setTitle(getString(R.string.former_insurance_company))
        inputFormerInsuranceStart.setTitle(getString(R.string.former_insurance_start_date))
        inputFormerInsuranceEnd.setTitle(getString(R.string.former_insurance_end_date))
        inputThirdPartyDiscount.setTitle(getString(R.string.third_party_discount))
        inputDriverDamageDiscount.setTitle(getString(R.string.driver_damage_discount))
        inputFinancialDamageCount.setTitle(getString(R.string.property_damage_count))
        inputLifeDamageCount.setTitle(getString(R.string.health_damage_count))
        inputDriverDamageCount.setTitle(getString(R.string.driver_damage_count))

        // The company is shown but disabled, and nothing in this fragment writes it back to the
        // info.
        inputFormerInsuranceCompany.setValues(thirdPartyInsuranceInfo?.carOldInsureCompany!!.companyName)
        inputFormerInsuranceCompany.isEnabled = false
        // setNormalMode clears an error left by submit before the picker opens. setType(1) pairs
        // with branch 1 of onDateSet.
        inputFormerInsuranceStart.setOnClickListener {
            inputFormerInsuranceStart.setNormalMode()
            DatePickerBuilder.Builder()
                    .setType(1)
                    .setCancelable(true)
                    .apply {
                        // Opens the picker 365 days before expiryDate. Here setDate takes day,
                        // month, year, the reverse of the JDF constructor's year, month, day.
                        val date = JDF(expiryDate.year(), expiryDate.month(), expiryDate.day()).apply {
                            previousDay(365)
                        }
                        setDate(date.getIranianDay(), date.getIranianMonth(), date.getIranianYear())
                    }
                    .setCallback(this@VehiclePartyHistoryFragment)
                    .show(requireActivity().supportFragmentManager, "")
        }

        // Opens at the chosen start moved forward 365 days, so picking a start first gives the end
        // a one-year default. If no start was picked in this instance, the picker opens from
        // startDateFormatter's initial state. setType(2) pairs with branch 2 of onDateSet.
        inputFormerInsuranceEnd.setOnClickListener {
            inputFormerInsuranceEnd.setNormalMode()
            DatePickerBuilder.Builder()
                    .setType(2)
                    .setCancelable(true)
                    .apply {
                        val date = JDF(startDateFormatter.year(), startDateFormatter.month(), startDateFormatter.day()).apply {
                            nextDay(365)
                        }
                        setDate(date.getIranianDay(), date.getIranianMonth(), date.getIranianYear())
                    }
                    .setCallback(this@VehiclePartyHistoryFragment)
                    .show(requireActivity().supportFragmentManager, "")
        }
        // Each sheet gets its own request code, the current list and the id already stored on the
        // info as the selected one. Until the presenter delivers, the list it gets is empty.
        inputThirdPartyDiscount.setOnClickListener {
            inputThirdPartyDiscount.setNormalMode()
            SelectItemBottomSheet(requireActivity(), thirdPartyDiscountRequest, false)
                    .setTitle(getString(R.string.third_party_discount))
                    .setOnItemSelectedListener(this)
                    .setSelectedId(thirdPartyInsuranceInfo?.thirdPartyDiscount?.id?.toString())
                    .setItems(thirdPartyDiscountList)
                    .show()
        }
        inputDriverDamageDiscount.setOnClickListener {
            inputDriverDamageDiscount.setNormalMode()
            SelectItemBottomSheet(requireActivity(), driverDiscountRequest, false)
                    .setTitle(getString(R.string.driver_damage_discount))
                    .setOnItemSelectedListener(this)
                    .setSelectedId(thirdPartyInsuranceInfo?.thirdPartyDriverDiscount?.id?.toString())
                    .setItems(driverDamageDiscountList)
                    .show()
        }
        inputFinancialDamageCount.setOnClickListener {
            inputFinancialDamageCount.setNormalMode()
            SelectItemBottomSheet(requireActivity(), financialDamageRequest, false)
                    .setTitle(getString(R.string.property_damage_count))
                    .setOnItemSelectedListener(this)
                    .setSelectedId(thirdPartyInsuranceInfo?.thirdPartyFinancialDamage?.id?.toString())
                    .setItems(financialDamageList)
                    .show()
        }
        inputLifeDamageCount.setOnClickListener {
            inputLifeDamageCount.setNormalMode()
            SelectItemBottomSheet(requireActivity(), lifeDamageRequest, false)
                    .setTitle(getString(R.string.health_damage_count))
                    .setOnItemSelectedListener(this)
                    .setSelectedId(thirdPartyInsuranceInfo?.thirdPartyLifeDamage?.id?.toString())
                    .setItems(lifeDamageList)
                    .show()
        }
        inputDriverDamageCount.setOnClickListener {
            inputDriverDamageCount.setNormalMode()
            SelectItemBottomSheet(requireActivity(), driverLifeDamageRequest, false)
                    .setTitle(getString(R.string.driver_damage_count))
                    .setOnItemSelectedListener(this)
                    .setSelectedId(thirdPartyInsuranceInfo?.driverLifeDamage?.id?.toString())
                    .setItems(driverLifeDamageList)
                    .show()
        }

        // Each help-icon check finds the first thirdHelperImages entry with a given key. If that
        // entry is absent, the path is null or its markups are empty, the icon resource is set to
        // 0. The click listener below is installed anyway and then shows a sheet with an empty
        // list.
        if (thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdDiscountIcon" }?.markups.isNullOrEmpty()) {
            inputThirdPartyDiscount.setLeftIconRes(0)
        }

        // Markups are looked up again at click time rather than captured here, so the sheet
        // reflects the info when tapped; a missing entry falls back to an empty ArrayList.
        inputThirdPartyDiscount.setLeftIconCLickListener(object : InputSelectable.OnLeftIconClickListener {
            override fun onClick() {
                val markups = thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdDiscountIcon" }?.markups
                        ?: ArrayList()
                Logger.log("markup $markups")
                MarkupBottomSheet(requireActivity())
                        .setTitle(getString(R.string.third_party_discount))
                        .setMarkups(markups)
                        .show()
            }
        })

        if (thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "DriverDiscountIcon" }?.markups.isNullOrEmpty()) {
            inputDriverDamageDiscount.setLeftIconRes(0)
        }

        inputDriverDamageDiscount.setLeftIconCLickListener(object : InputSelectable.OnLeftIconClickListener {
            override fun onClick() {
                val markups = thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "DriverDiscountIcon" }?.markups
                        ?: ArrayList()
                MarkupBottomSheet(requireActivity())
                        .setTitle(getString(R.string.driver_damage_discount))
                        .setMarkups(markups)
                        .show()
            }
        })

        if (thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdLifeDamageIcon" }?.markups.isNullOrEmpty()) {
            inputFinancialDamageCount.setLeftIconRes(0)
        }

        inputFinancialDamageCount.setLeftIconCLickListener(object : InputSelectable.OnLeftIconClickListener {
            override fun onClick() {
                val markups = thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdLifeDamageIcon" }?.markups
                        ?: ArrayList()
                MarkupBottomSheet(requireActivity())
                        .setTitle(getString(R.string.third_party_financial_damage))
                        .setMarkups(markups)
                        .show()
            }
        })

        if (thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdFinancialDamageIcon" }?.markups.isNullOrEmpty()) {
            inputLifeDamageCount.setLeftIconRes(0)
        }

        inputLifeDamageCount.setLeftIconCLickListener(object : InputSelectable.OnLeftIconClickListener {
            override fun onClick() {
                val markups = thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "ThirdFinancialDamageIcon" }?.markups
                        ?: ArrayList()
                MarkupBottomSheet(requireActivity())
                        .setTitle(getString(R.string.driver_life_damage))
                        .setMarkups(markups)
                        .show()
            }
        })
        if (thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "DriverLifeDamageIcon" }?.markups.isNullOrEmpty()) {
            inputDriverDamageCount.setLeftIconRes(0)
        }

        inputDriverDamageCount.setLeftIconCLickListener(object : InputSelectable.OnLeftIconClickListener {
            override fun onClick() {
                val markups = thirdPartyInsuranceInfo?.carOldInsureCompany?.thirdHelperImages
                        ?.firstOrNull { it.key == "DriverLifeDamageIcon" }?.markups
                        ?: ArrayList()
                MarkupBottomSheet(requireActivity())
                        .setTitle(getString(R.string.driver_damage_count))
                        .setMarkups(markups)
                        .show()
            }
        })

        // The damage inputs start hidden on every view build; the switch handler and onResume are
        // the only places that reveal them.
        inputFinancialDamageCount.visibility = View.GONE
        inputLifeDamageCount.visibility = View.GONE
        inputDriverDamageCount.visibility = View.GONE


        // Flips the switch view and the info flag separately, so they match only while both start
        // equal; onResume re-checks the switch from the flag on each resume. If the info is null
        // the flag cannot flip, the check below reads false and the inputs hide. Hiding them does
        // not clear damage values already stored on the info.
        liHasFormerInsuranceUse.setOnClickListener {
            liHasFormerInsuranceUse.toggle()

            thirdPartyInsuranceInfo?.let {
                it.hasFormerInsuranceUse = !it.hasFormerInsuranceUse
            }
            if (thirdPartyInsuranceInfo?.hasFormerInsuranceUse == true) {
                // beginDelayedTransition animates the visibility change of the three inputs and
                // the layout shift it causes.
                TransitionManager.beginDelayedTransition(clRootLayout)
                inputFinancialDamageCount.visibility = View.VISIBLE
                inputLifeDamageCount.visibility = View.VISIBLE
                inputDriverDamageCount.visibility = View.VISIBLE
                damageFieldsVisible = true
            } else {
                TransitionManager.beginDelayedTransition(clRootLayout)
                inputFinancialDamageCount.visibility = View.GONE
                inputLifeDamageCount.visibility = View.GONE
                inputDriverDamageCount.visibility = View.GONE
                damageFieldsVisible = false
            }


        }
        // Validates in the order of the when. The first missing field gets its error and is
        // scrolled into view, and later fields go unchecked on that tap. Example: with both dates
        // set but no third-party discount, only inputThirdPartyDiscount shows an error, even if
        // the driver discount is also missing. The damage fields count only while
        // damageFieldsVisible is true. When nothing is missing, VehicleActivity is asked for the
        // premium.
        submit.setOnClickListener {
            when {
                thirdPartyInsuranceInfo?.formerInsuranceStartDate == null -> {
                    inputFormerInsuranceStart.setError(R.string.vehicle_party_history_former_insurance_start_error)
                    // The scroll is posted, so it runs after this click handler returns. top is
                    // measured inside clRootLayout, the ScrollView's child, so it serves directly
                    // as the scroll offset.
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputFormerInsuranceStart.top)
                    }
                }
                thirdPartyInsuranceInfo?.formerInsuranceEndDate == null -> {
                    inputFormerInsuranceEnd.setError(R.string.vehicle_party_history_former_insurance_end_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputFormerInsuranceEnd.top)
                    }
                }
                thirdPartyInsuranceInfo?.thirdPartyDiscount == null -> {
                    inputThirdPartyDiscount.setError(R.string.vehicle_party_history_third_party_discount_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputThirdPartyDiscount.top)
                    }
                }
                thirdPartyInsuranceInfo?.thirdPartyDriverDiscount == null -> {
                    inputDriverDamageDiscount.setError(R.string.vehicle_party_history_driver_damage_discount_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputDriverDamageDiscount.top)
                    }
                }
                // With damageFieldsVisible false these three branches are skipped, so a hidden
                // damage input never blocks submit.
                damageFieldsVisible && thirdPartyInsuranceInfo?.thirdPartyFinancialDamage == null -> {
                    inputFinancialDamageCount.setError(R.string.vehicle_party_history_financial_damage_count_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputFinancialDamageCount.top)
                    }
                }
                damageFieldsVisible && thirdPartyInsuranceInfo?.thirdPartyLifeDamage == null -> {
                    inputLifeDamageCount.setError(R.string.vehicle_party_history_life_damage_count_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputLifeDamageCount.top)
                    }
                }
                damageFieldsVisible && thirdPartyInsuranceInfo?.driverLifeDamage == null -> {
                    inputDriverDamageCount.setError(R.string.vehicle_party_history_driver_damage_count_error)
                    mScrollView.post {
                        mScrollView.smoothScrollTo(0, inputDriverDamageCount.top)
                    }
                }
                else -> {
                    (baseActivity as VehicleActivity).requestCalculatePremiumRate()
                }
            }
        }

        /**
         * Requesting initial data only when this fragment is created,
         * not when it is shown from backstack.
         */
        if (needsInitialLoad) {
            // Loads all five lists only for a non-negative companyId. With a negative id, onCreate
            // has already requested the premium, needsInitialLoad stays true and the guard fails
            // again on each rebuild while the id stays negative.
            val temp = thirdPartyInsuranceInfo?.carOldInsureCompany?.companyId!!
            if (temp >= 0) {
                presenter.loadThirdPartyDiscounts()
                presenter.loadDriverDamageDiscounts()
                presenter.loadFinancialDamages()
                presenter.loadLifeDamages()
                presenter.loadDriverLifeDamages()
                // Cleared as soon as the five requests are issued, whether or not the show*
                // callbacks have arrived.
                needsInitialLoad = false
            }
        }
    }

    /**
     * Pairs with the attach in onViewCreated. The fragment may stay on the back stack without a
     * view and attach again when its view is rebuilt.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Builds the form inside a ScrollView and stores every child in its lateinit field. Those
     * fields are set only after this runs, and initViews, onResume and applyConstraints all depend
     * on them.
     */
    fun createView(context: Context): View {
        ConstraintLayout(context).apply {
            // Every child gets a generated id because ConstraintSet connects views by id.
            id = View.generateViewId()
            // The 56dp bottom padding with clipToPadding false leaves scrollable space under the
            // 56dp-high submit button.
            updatePadding(bottom = dpToPxInt(56))
            clipToPadding = false
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Being clickable, the root consumes touches that reach it, so taps on empty space do
            // not fall through to views underneath.
            isClickable = true

            tvHeader = HSTextView(context, R.font.label_font, 16f, R.color.dark_title)
            tvHeader.id = View.generateViewId()

            inputFormerInsuranceCompany = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(0)
            }
            inputFormerInsuranceStart = InputSelectableStroke(context).apply { id = View.generateViewId() }
            inputFormerInsuranceEnd = InputSelectableStroke(context).apply { id = View.generateViewId() }
            inputThirdPartyDiscount = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(R.drawable.ic_circle_info_outline_24)
                setLeftIconColor(getColorCompat(context, R.color.dark_title))

            }
            inputDriverDamageDiscount = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(R.drawable.ic_circle_info_outline_24)
                setLeftIconColor(getColorCompat(context, R.color.dark_title))

            }
            // A titled row with a switch. The click handler toggles it and onResume checks it; they never rebuild it.
            liHasFormerInsuranceUse = ListItemView(context).apply {
                id = View.generateViewId()
                setupSwitch()
                setTitle(R.string.insurance_history_title)
            }
            inputFinancialDamageCount = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(R.drawable.ic_circle_info_outline_24)
                setLeftIconColor(getColorCompat(context, R.color.dark_title))

            }
            inputLifeDamageCount = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(R.drawable.ic_circle_info_outline_24)
                setLeftIconColor(getColorCompat(context, R.color.dark_title))

            }
            inputDriverDamageCount = InputSelectable(context).apply {
                id = View.generateViewId()
                setLeftIconRes(R.drawable.ic_circle_info_outline_24)
                setLeftIconColor(getColorCompat(context, R.color.dark_title))

            }
            // Labelled with R.string.search; a tap runs the validation wired in initViews.
            submit = HSButton(context, R.attr.secondaryActionButtonStyle, R.string.search).apply {
                id = View.generateViewId()
                setTextColor(getColorCompat(context, R.color.dark_title))

                setStrokeColorResource(R.color.dark_title)
                strokeWidth = dpToPxInt(1)
            }


            addView(tvHeader, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputFormerInsuranceCompany, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputFormerInsuranceStart, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputFormerInsuranceEnd, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputThirdPartyDiscount, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputDriverDamageDiscount, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(liHasFormerInsuranceUse, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputFinancialDamageCount, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputLifeDamageCount, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(inputDriverDamageCount, ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(submit, LinearLayout.LayoutParams(MATCH_PARENT, dpToPxInt(56)))

            // clRootLayout must be assigned before applyConstraints, which clones and rewrites it.
            clRootLayout = this@apply
            applyConstraints()

        }.also {
            // The ConstraintLayout becomes the ScrollView's only child; the ScrollView is what the
            // fragment returns and what submit scrolls.
            mScrollView = ScrollView(context).apply {
                setBackgroundColor(getColorCompat(context, R.color.dana_detail_scroll_view_background))
                addView(it, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
        }

        return mScrollView
    }

    /**
     * Stacks the views top to bottom: header, company, start, end, both discounts, switch, three
     * damage counts, submit. Each is pinned to both sides with 16dp margins and placed 16dp below
     * the view above. Because each top is tied to the previous view, GONE damage inputs collapse
     * in ConstraintLayout and submit moves up toward the switch.
     */
    fun applyConstraints() {
        ConstraintSet().apply {
            // clone copies the current layout params first, so the sizes given in createView are
            // kept and only the connections are added.
            clone(clRootLayout)
            connect(tvHeader.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(tvHeader.id, TOP, clRootLayout.id, TOP, dpToPxInt(16))
            connect(tvHeader.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))

            connect(inputFormerInsuranceCompany.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputFormerInsuranceCompany.id, TOP, tvHeader.id, BOTTOM, dpToPxInt(16))
            connect(inputFormerInsuranceCompany.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputFormerInsuranceStart.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))

            connect(inputFormerInsuranceStart.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputFormerInsuranceStart.id, TOP, inputFormerInsuranceCompany.id, BOTTOM, dpToPxInt(16))

            connect(inputFormerInsuranceEnd.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputFormerInsuranceEnd.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputFormerInsuranceEnd.id, TOP, inputFormerInsuranceStart.id, BOTTOM, dpToPxInt(16))


            connect(inputThirdPartyDiscount.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputThirdPartyDiscount.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputThirdPartyDiscount.id, TOP, inputFormerInsuranceEnd.id, BOTTOM, dpToPxInt(16))

            connect(inputDriverDamageDiscount.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputDriverDamageDiscount.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputDriverDamageDiscount.id, TOP, inputThirdPartyDiscount.id, BOTTOM, dpToPxInt(16))

            connect(liHasFormerInsuranceUse.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(liHasFormerInsuranceUse.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(liHasFormerInsuranceUse.id, TOP, inputDriverDamageDiscount.id, BOTTOM, dpToPxInt(16))

            connect(inputFinancialDamageCount.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputFinancialDamageCount.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputFinancialDamageCount.id, TOP, liHasFormerInsuranceUse.id, BOTTOM, dpToPxInt(16))

            connect(inputLifeDamageCount.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputLifeDamageCount.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputLifeDamageCount.id, TOP, inputFinancialDamageCount.id, BOTTOM, dpToPxInt(16))

            connect(inputDriverDamageCount.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(inputDriverDamageCount.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(inputDriverDamageCount.id, TOP, inputLifeDamageCount.id, BOTTOM, dpToPxInt(16))

            connect(submit.id, LEFT, clRootLayout.id, LEFT, dpToPxInt(16))
            connect(submit.id, RIGHT, clRootLayout.id, RIGHT, dpToPxInt(16))
            connect(submit.id, TOP, inputDriverDamageCount.id, BOTTOM, dpToPxInt(16))

            applyTo(clRootLayout)
        }
    }

    /**
     * An ExpiryDate that can print itself as year/month/day with two-digit month and day; as an
     * inner class it keeps a reference to the fragment.
     */
    inner class DateFormatter : ExpiryDate() {
        fun formatDate(): String {
            // Pads by hand: month 3 gives 03, month 12 stays 12 and day 7 gives 07, so a result
            // reads Y/03/07. Locale.US keeps the year's %d digits in ASCII whatever the device
            // locale.
            return String.format(Locale.US, "%d/%s/%s",
                    year(),
                    (if (month() < 10) "0" else "") + month(),
                    (if (day() < 10) "0" else "") + day()
            )
        }
    }

    /**
     * Routes picker results by code, 1 for the start input and 2 for the end input, and ignores
     * any other code. Each branch updates its formatter, assigns a new DateInfo to the info and
     * shows the formatted text.
     */
    override fun onDateSet(requestCode: Int, calendar: Calendar?, dayOfMonth: Int, monthOfYear: Int, year: Int) {
        when (requestCode) {
            1 -> {
                // Argument orders differ: the formatter's setDate takes day, month, year, while
                // DateInfo.setDate takes year, month, day; swapping either stores a different
                // date.
                startDateFormatter.setDate(dayOfMonth, monthOfYear, year)
                // A new DateInfo replaces the old one, so the null checks in submit and onResume
                // see a date only after a pick or when the info arrived with one.
                thirdPartyInsuranceInfo?.formerInsuranceStartDate = ThirdPartyInsuranceInfo.DateInfo().apply {
                    setDate(year, monthOfYear, dayOfMonth)
                }
                inputFormerInsuranceStart.setValues(startDateFormatter.formatDate())
                inputFormerInsuranceStart.setValueSelected(true)
            }
            2 -> {
                endDateFormatter.setDate(dayOfMonth, monthOfYear, year)
                thirdPartyInsuranceInfo?.formerInsuranceEndDate = ThirdPartyInsuranceInfo.DateInfo().apply {
                    setDate(year, monthOfYear, dayOfMonth)
                }
                inputFormerInsuranceEnd.setValues(endDateFormatter.formatDate())
                inputFormerInsuranceEnd.setValueSelected(true)
            }
        }
    }

    /**
     * Each show* callback swaps in the presenter's list by reference. Nothing is redrawn, because
     * the lists are read only when a sheet opens or an item is picked.
     */
    override fun showThirdPartyLifeDamages(thirdPartyLifeDamage: ArrayList<Damage>) {
        this.lifeDamageList = thirdPartyLifeDamage
    }

    override fun showThirdPartyFinancialDamages(thirdPartyFinancialDamage: ArrayList<Damage>) {
        this.financialDamageList = thirdPartyFinancialDamage
    }

    override fun showDriverLifeDamages(driverLifeDamage: ArrayList<Damage>) {
        this.driverLifeDamageList = driverLifeDamage
    }

    override fun showThirdPartyDiscounts(thirdPartyDiscount: ArrayList<ThirdPartyDiscount>) {
        this.thirdPartyDiscountList = thirdPartyDiscount

    }

    override fun showDriverDamageDiscounts(driverDamageDiscount: ArrayList<ThirdPartyDiscount>) {
        this.driverDamageDiscountList = driverDamageDiscount
    }

    /**
     * Shows the picked item's title, marks the input selected and stores the item itself on the
     * info; the request code decides which input and field. position must be a valid index into
     * the current list, or the list read throws.
     */
    override fun onItemSelected(position: Int, requestCode: Int) {
        when (requestCode) {
            thirdPartyDiscountRequest -> {
                inputThirdPartyDiscount.setValues(thirdPartyDiscountList[position].getTitle())
                inputThirdPartyDiscount.setValueSelected(true)
                thirdPartyInsuranceInfo?.thirdPartyDiscount = thirdPartyDiscountList[position]
            }
            driverDiscountRequest -> {
                inputDriverDamageDiscount.setValues(driverDamageDiscountList[position].getTitle())
                inputDriverDamageDiscount.setValueSelected(true)
                thirdPartyInsuranceInfo?.thirdPartyDriverDiscount = driverDamageDiscountList[position]
            }
            financialDamageRequest -> {
                inputFinancialDamageCount.setValues(financialDamageList[position].titleText)
                inputFinancialDamageCount.setValueSelected(true)
                thirdPartyInsuranceInfo?.thirdPartyFinancialDamage = financialDamageList[position]
            }
            lifeDamageRequest -> {
                inputLifeDamageCount.setValues(lifeDamageList[position].titleText)
                inputLifeDamageCount.setValueSelected(true)
                thirdPartyInsuranceInfo?.thirdPartyLifeDamage = lifeDamageList[position]
            }
            driverLifeDamageRequest -> {
                inputDriverDamageCount.setValues(driverLifeDamageList[position].titleText)
                inputDriverDamageCount.setValueSelected(true)
                thirdPartyInsuranceInfo?.driverLifeDamage = driverLifeDamageList[position]
            }
        }
    }


}
