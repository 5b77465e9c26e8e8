/*
 * Shows a screen for editing one passenger. It reads a Passenger and its PassengerRow from the
 * launching Intent, builds a toolbar-and-scroll layout in code, and lets PassengerInformationView
 * edit the data. The view reports edits through listener callbacks, which copy them onto that same
 * Passenger object. Clicks on its date fields open pickers whose results come back through
 * onDateSet. On a valid submit, the edited Passenger and the incoming position go back to the
 * caller as the activity result.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import appbar.createAppBar
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import app.ui.ext.Logger
import core.getActionBarHeight
import date.ExpiryDate
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.PassengerInformationView
import java.util.Calendar
import java.util.Locale
import app.bill.LayoutParamsFactory.createLinearParams
import app.bill.LayoutParamsFactory.matchParent
import app.bill.LayoutParamsFactory.wrapContent
import booking.Passenger
import picker.DatePickerBuilder

class SelectInformationActivity : BaseActivity(), PassengerInformationView.OnPassengerInformationChangeListener, DateSetListener {

    private lateinit var mRootLayout: ConstraintLayout
    private lateinit var flToolbar: View
    private lateinit var sv: ScrollView
    private lateinit var contentLayout: LinearLayout
    private lateinit var passengerInfoView: PassengerInformationView
    private lateinit var btnSubmit: HSButton

    /**
     * Read once from the "passenger" extra, and null if that extra is missing or of another type.
     * The same instance is edited by onPassengerChanged and returned on submit.
     */
    private val passengerInfo: Passenger? by lazy {
        intent?.getSerializableExtra("passenger") as? Passenger
    }
    /**
     * Supplies the input set, passenger position and type for the view. It is read once from the
     * "info" extra and is null when that extra is absent.
     */
    private val passengerRow: PassengersInformationFragment.PassengerRow? by lazy {
        intent?.getSerializableExtra("info") as? PassengersInformationFragment.PassengerRow
    }

    /**
     * Index echoed back to the caller in the result. It stays -1 until bindPassenger reads it, and
     * -1 is also the fallback when the extra is absent.
     */
    private var position: Int = -1

    /**
     * Does nothing while the view reports invalid input. Otherwise it stamps the row's type onto
     * the passenger (an empty string when the row gives none) and returns it, with position, under
     * RESULT_OK.
     */
    private fun onSubmitClick(view: View) {
        if (passengerInfoView.isValid()) {
            passengerInfo?.type = passengerRow?.type ?: ""
            val bundle = Bundle()
            bundle.putSerializable("passenger", passengerInfo!!)
            bundle.putInt("position", position)
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , passenger = $passengerInfo")
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , position = $position")
            var intent = Intent()
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Builds the whole hierarchy in code and assigns every lateinit view field, so it must run
     * before bindPassenger uses them. Views get generated ids because ConstraintSet connects views
     * by id.
     */
    private fun buildContent(): View {

        btnSubmit = HSButton(this, R.attr.button, R.style.WhiteText_Regular_16).apply {
            id = View.generateViewId()
            setText(R.string.submit)
            setBackColor(R.color.orange_primary_dark)
            setTextColor(Color.WHITE)
        }

        mRootLayout = ConstraintLayout(this).apply {
            id = View.generateViewId()
            flToolbar = createAppBar(this@SelectInformationActivity, R.string.passenger).build().apply {
                id = View.generateViewId()
            }
            addView(flToolbar, ConstraintLayout.LayoutParams(MATCH_PARENT, getActionBarHeight(context)))

            sv = ScrollView(context).apply {
                isVerticalScrollBarEnabled = false
                id = View.generateViewId()
                contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    passengerInfoView = PassengerInformationView(context)
                    addView(passengerInfoView, createLinearParams(matchParent(), wrapContent()).also {
                        it.topMargin = dpToPxInt(16)
                    })

                    addView(btnSubmit, createLinearParams(matchParent(), 48).also {
                        it.topMargin = dpToPxInt(32)
                        it.leftMargin = dpToPxInt(16)
                        it.rightMargin = dpToPxInt(16)
                        it.bottomMargin = dpToPxInt(24)
                    })
                }
                addView(contentLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
            // Height 0 means match-constraint: with its top tied to the toolbar's bottom and its
            // bottom to the parent's bottom, the scroll view fills exactly the space under the
            // toolbar.
            addView(sv, ConstraintLayout.LayoutParams(MATCH_PARENT, 0))

        }

        // Toolbar pinned to the top, scroll content fills the space below it
        ConstraintSet().apply {
            clone(mRootLayout)
            connect(flToolbar.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
            connect(flToolbar.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
            connect(flToolbar.id, ConstraintSet.TOP, mRootLayout.id, ConstraintSet.TOP, 0)
            applyTo(mRootLayout)
        }
        // Cloning again picks up the toolbar constraints already applied above, so applying this
        // second set keeps them.
        ConstraintSet().apply {
            clone(mRootLayout)
            connect(sv.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
            connect(sv.id, ConstraintSet.TOP, flToolbar.id, ConstraintSet.BOTTOM, 0)
            connect(sv.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
            connect(sv.id, ConstraintSet.BOTTOM, mRootLayout.id, ConstraintSet.BOTTOM, 0)
            applyTo(mRootLayout)
        }
        return mRootLayout
    }

    /**
     * Closes the screen when either extra is missing. Otherwise it wires the change listener
     * before loading inputs and data, and only then attaches the submit handler.
     */
    private fun bindPassenger() {
        position = intent.getIntExtra("position", -1)
        if (passengerRow == null || passengerInfo == null) finish()
        else {
            passengerInfoView.setOnPassengerInformationChangeListener(this)
            val passengerRow = passengerRow!!
            passengerInfoView.setInputs(passengerRow.dataInputs!!, passengerRow.passengerPosition)
            passengerInfoView.setPassengerData(passengerInfo!!)
            btnSubmit.setOnClickListener {
                onSubmitClick(it)
            }

        }
    }

    /**
     * Copies each edited field onto the intent-supplied passenger rather than replacing it. Type
     * is not copied here; onSubmitClick sets it from the row. Nothing happens when passengerInfo
     * is null.
     */
    override fun onPassengerChanged(passenger: Passenger) {
        passengerInfo?.apply {
            firstName = passenger.firstName
            lastName = passenger.lastName
            gender = passenger.gender
            birthDate = passenger.birthDate
            passportNumber = passenger.passportNumber
            title = passenger.title
            passportExpDate = passenger.passportExpDate
            nationality = passenger.nationality
            nationalCode = passenger.nationalCode
            mobile = passenger.mobile
        }
    }

    /**
     * The birth date picker spans from 100 years before today up to today. Type 1 routes its
     * result to the birth date field in onDateSet.
     */
    override fun onBirthDateClick() {
        val minYear = Calendar.getInstance()
        val maxYear = Calendar.getInstance()
        maxYear[Calendar.YEAR] = maxYear.get(Calendar.YEAR)
        // apply mutates minYear itself, so lastYear and minYear are the same Calendar, moved back
        // 100 years on the same month and day.
        val lastYear =
            minYear.apply { set(minYear.get(Calendar.YEAR) - 100, minYear.get(Calendar.MONTH), minYear.get(Calendar.DAY_OF_MONTH)) }
        val datePicker = DatePickerBuilder.Builder()
            .setType(1)
            .setMaxDate(maxYear)
            .setMinDate(lastYear)
            .setCancelable(true)
            .setShowYear(true)
            .setShowMonth(true)
            .setCallback(this)
        datePicker.show(supportFragmentManager, "")
    }

    /**
     * The language is set before the content is built. buildContent must come before
     * bindPassenger, which uses the views it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")
        setContentView(buildContent())
        bindPassenger()
    }

    /**
     * The passport expiry picker spans from 50 years before today to 100 years after. Type 2
     * routes its result to the expiry field in onDateSet.
     */
    override fun onPassportExpDateClick() {
        val minYear = Calendar.getInstance()
        val maxYear = Calendar.getInstance()
        maxYear[Calendar.YEAR] = maxYear.get(Calendar.YEAR) + 100
        val lastYear =
            minYear.apply { set(minYear.get(Calendar.YEAR) - 50, minYear.get(Calendar.MONTH), minYear.get(Calendar.DAY_OF_MONTH)) }
        val datePicker = DatePickerBuilder.Builder()
            .setType(2)
            .setMaxDate(maxYear)
            .setMinDate(lastYear)
            .setCancelable(true)
            .setShowYear(true)
            .setShowMonth(true)
            .setCallback(this)
        datePicker.show(supportFragmentManager, "")

    }

    /**
     * Dispatches on the type tag given to the builder: 1 fills the birth date, 2 fills the
     * passport expiry, and any other value is ignored. The date is taken from year, month and day,
     * and the calendar argument is not used.
     */
    override fun onDateSet(pickerType: Int, calendar: Calendar?, year: Int, month: Int, day: Int) {
        when (pickerType) {
            1 -> {
                val expDate = SelectedDate()
                expDate.setDate(year, month, day)
                passengerInfoView.setBirthDate(expDate.toDateString())
            }
            2 -> {
                val expDate = SelectedDate()
                expDate.setDate(year, month, day)
                passengerInfoView.setPassportExpDate(expDate.toDateString())
            }
        }
    }

    /**
     * Holds the picked year, month and day through ExpiryDate.setDate and renders them as text for
     * the view.
     */
    private inner class SelectedDate : ExpiryDate() {
        // Formats as year-MM-dd with zero-padded month and day
        fun toDateString(): String {
            // For example, year 1402, month 3 and day 7 give "1402-03-07", while month 11 stays
            // "11". Locale.US keeps the year's %d digits ASCII whatever the default locale is.
            return String.format(
                Locale.US,
                "%d-%s-%s",
                year,
                (if (month < 10) "0$month" else "" + month),
                if (day < 10) "0$day" else "" + day
            )
        }
    }
}
