/*
 * Builds a flight search form entirely in code and keeps a FlightInfo, passed in through the
 * arguments bundle, in step with what the user picks. A focus change on the origin or destination
 * field opens CitiesListActivity for a result. The date fields open DatePicker dialogs whose
 * choices come back through onDateSet, and the passenger counters add or remove Passenger entries
 * in the info's lists. A shared inputLocked flag keeps those field listeners inert until focus has
 * been parked on the submit button after view creation or resume, and onStop sets it again. On
 * submit the info is checked field by field, then the presenter receives origin and destination
 * and FlightActivity is asked to show outbound results.
 */
package app.flight.search

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.alirezaafkar.sundatepicker.components.JDF
import com.google.android.material.floatingactionbutton.FloatingActionButton
import flight.Carrier
import flights.FlightInfo
import booking.Passenger
import ir.mimelin.android.R
import ir.mimelin.android.helper.PassengerType
import ir.mimelin.android.helper.TripType
import app.base.view.BaseFragment
import app.base.view.BaseView
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.utils.setTintCompat
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerCountView
import ir.mimelin.android.widget.TripTypeView
import app.bill.LayoutParamsFactory
import app.ui.ext.getColorFromRes
import app.ui.ext.getStringRes
import app.ui.ext.setPaddingDp
import java.util.Calendar
import java.util.Locale
import com.alirezaafkar.sundatepicker.DatePicker
import date.ExpiryDate
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import intents.ActivityIntents

/**
 * Acts as the DateSetListener for both date pickers it opens, telling them apart by dialog id: 1
 * for departure and 2 for return.
 */
class FlightSearchFragment : BaseFragment(), DateSetListener {

    /**
     * Every read and write goes through ?., so with no FlightInfo in the arguments the screen
     * still builds, the counters show zero and submit stops at its first check.
     */
    private var searchInfo: FlightInfo? = null
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var scrollView: ScrollView
    private lateinit var scrollContainer: LinearLayout
    private lateinit var tripTypeView: TripTypeView
    private lateinit var originContainer: FrameLayout
    private lateinit var originInput: CustomEditText
    private lateinit var destinationContainer: FrameLayout
    private lateinit var destinationInput: CustomEditText
    private lateinit var swapButton: FloatingActionButton
    private lateinit var swapContainer: FrameLayout
    private lateinit var departureDateContainer: FrameLayout
    private lateinit var departureDateInput: CustomEditText
    private lateinit var returnDateContainer: FrameLayout
    private lateinit var returnDateInput: CustomEditText
    private lateinit var passengersTitle: HSTextView
    private lateinit var adultCountView: PassengerCountView
    private lateinit var childCountView: PassengerCountView
    private lateinit var infantCountView: PassengerCountView
    private lateinit var submitButton: HSButton
    /**
     * One code serves both city pickers; onActivityResult tells the outcomes apart by the "origin"
     * and "destination" extras, not by the code.
     */
    private val requestCode = 1020
    /**
     * Holds the departure day, month and year shown in the field and used to seed both pickers;
     * onSubmitClicked rebuilds searchInfo's TravelDate from it.
     */
    private var departureDate =
        DateSelection()
    /**
     * Return counterpart of departureDate, written only by dialog id 2; clearing the return field
     * in updateReturnDateVisibility does not reset it.
     */
    private var returnDate =
        DateSelection()

    // Focus events on the inputs are ignored until the submit button has taken focus
    private var inputLocked = true
    /**
     * Tracks the FAB's rotation: false means it rests at 0 degrees, true at 180, and each swap
     * flips it.
     */
    private var isSwapped = false
    /**
     * Assigned from outside the fragment and first used in onViewCreated, so it must be set before
     * the view is created or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TransferPresenter<BaseView>

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back what newInstance stored under "info"; the safe cast leaves searchInfo null
        // when the key is missing or holds another type.
        searchInfo = arguments?.getSerializable("info") as? FlightInfo
    }

    /**
     * The inflater only supplies its context and container is not used, since buildView gives the
     * root its own MATCH_PARENT layout params.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = buildView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
        // Posted to run on a later turn of the main thread, once the view is attached; only then
        // does the submit button take focus and the inputs unlock.
        view.post { focusSubmitAfterCreate() }
    }

    override fun setUp(view: View) {
        // Appends one adult to whatever list came in, so a fresh info starts at one adult, while
        // an info that already carried two adults shows three.
        searchInfo?.adults?.add(
            Passenger().apply {
                type = PassengerType.ADULT.value
            }
        )
        // A missing trip type falls back to ONE_WAY.
        tripTypeView.setState(searchInfo?.tripType ?: TripType.ONE_WAY, false)

        adultCountView.setValues(
            getString(R.string.adult_passenger),
            getString(R.string.greater_than_12_years),
            R.drawable.ic_body_adult_24
        )
        childCountView.setValues(
            getString(R.string.child_passenger),
            getString(R.string.between_2_and_12_years),
            R.drawable.ic_body_child_24
        )
        infantCountView.setValues(
            getString(R.string.infant_passenger),
            getString(R.string.between_10_days_and_2_years),
            R.drawable.ic_body_infant_24
        )

        // Counters are seeded from the list sizes and never stored separately, so every later
        // change edits the list and then re-reads its size.
        adultCountView.setCount(searchInfo?.adults?.size ?: 0, 1)
        childCountView.setCount(searchInfo?.children?.size ?: 0)
        infantCountView.setCount(searchInfo?.infants?.size ?: 0)

        // Runs here so the return field's visibility matches the incoming trip type; both of its
        // branches also clear any returnDate the info came in with.
        updateReturnDateVisibility()

        tripTypeView.setOnClickListener { onTripTypeClicked(it) }

        adultCountView.setOnButtonClickListener(object :
            PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                val adults = searchInfo?.adults
                // One adult is the floor: at size 1 the tap only shows an error. With no
                // searchInfo the list is null, so this check fails, removeAt does nothing and the
                // counter redraws with 0.
                if (adults?.size == 1) {
                    showErrorCode(R.string.error_min_one_adult)
                } else {
                    adults?.removeAt(0)
                    adultCountView.setCount(searchInfo?.adults?.size ?: 0, 1)
                }
            }

            override fun onPlusClick() {
                // Adults have no upper bound here; each tap appends a new Passenger typed ADULT.
                searchInfo?.adults?.add(
                    Passenger().apply {
                        type = PassengerType.ADULT.value
                    }
                )
                adultCountView.setCount(searchInfo?.adults?.size ?: 0, 1)
            }
        })

        childCountView.setOnButtonClickListener(object :
            PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                val children = searchInfo?.children
                // Zero is the floor for children; unlike adults, reaching it shows no message.
                if (children?.size == 0) {
                    return
                } else {
                    children?.removeAt(0)
                    childCountView.setCount(searchInfo?.children?.size ?: 0)
                }
            }

            override fun onPlusClick() {
                searchInfo?.children?.add(
                    Passenger().apply {
                        type = PassengerType.CHILD.value
                    }
                )
                childCountView.setCount(searchInfo?.children?.size ?: 0)
            }
        })

        infantCountView.setOnButtonClickListener(object :
            PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                val infants = searchInfo?.infants
                // Same silent zero floor as children.
                if (infants?.size == 0) {
                    return
                } else {
                    infants?.removeAt(0)
                    infantCountView.setCount(searchInfo?.infants?.size ?: 0)
                }
            }

            override fun onPlusClick() {
                searchInfo?.infants?.add(
                    Passenger().apply {
                        type = PassengerType.INFANT.value
                    }
                )
                infantCountView.setCount(searchInfo?.infants?.size ?: 0)
            }
        })
        submitButton.setOnClickListener { onSubmitClicked(it) }
        swapButton.setOnClickListener { onSwapClicked(it) }
        presenter.loadData()
    }

    /**
     * Handles the city picker's answer. The result may carry an origin, a destination or both, and
     * each one present replaces the stored city and the field's text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // this.requestCode is the field, because the parameter of the same name shadows it; a
        // cancelled picker or any other request leaves the form unchanged.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK) return

        val origin = data?.getSerializableExtra("origin") as? Carrier
        val destination =
            data?.getSerializableExtra("destination") as? Carrier

        origin?.let {
            searchInfo?.origin = it
            originInput.setText(it.name)
        }
        destination?.let {
            searchInfo?.destination = it
            destinationInput.setText(it.name)
        }
        // Only when both cities come back is the departure date reset to today. That goes through
        // the same path as dialog id 1, with getIranianDay(), getIranianMonth() and getIranianYear() passed as day, month and year.
        if (origin != null && destination != null) {
            val sd = JDF(Calendar.getInstance())
            onDateSet(1, null, sd.getIranianDay(), sd.getIranianMonth(), sd.getIranianYear())
        }
        // Runs even when no city came back, re-checking whatever pair is now stored.
        validateRoute()
    }

    override fun onResume() {
        super.onResume()
        // The unlock waits 2,000 ms after each resume, and view?. schedules nothing when no view
        // exists. After returning from CitiesListActivity, onStop has relocked the inputs and this
        // delay decides when they respond again.
        view?.postDelayed({ focusSubmitAfterResume() }, 2_000)
    }

    override fun onStop() {
        // Locked before super.onStop so that focus changes while leaving or coming back cannot
        // reopen a picker until a focus helper unlocks it.
        inputLocked = true
        super.onStop()
    }

    override fun onDestroyView() {
        // Pairs with onViewAttached in onViewCreated, so the presenter is attached only while a
        // view exists.
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Receives both pickers' choices as well as the reset call from onActivityResult. calendar is
     * never read, which is why that call can pass null.
     */
    override fun onDateSet(
        dialogId: Int,
        calendar: Calendar?,
        day: Int,
        month: Int,
        year: Int
    ) {
        // Ids other than 1 and 2 fall through and change nothing.
        when (dialogId) {
            1 -> {
                // The date is kept twice: in the DateSelection for display and picker seeding, and
                // as a fresh TravelDate on searchInfo, which the return picker and submit test for
                // null.
                departureDate.setDate(day, month, year)
                searchInfo?.departureDate = FlightInfo.TravelDate().apply {
                    setDate(day, month, year)
                }
                // formatDate pads month and day, so the field reads year-MM-DD.
                departureDateInput.setText(departureDate.formatDate())
                departureDateInput.setState(1)
            }

            2 -> {
                returnDate.setDate(day, month, year)
                searchInfo?.returnDate = FlightInfo.TravelDate().apply {
                    setDate(day, month, year)
                }
                returnDateInput.setText(returnDate.formatDate())
                returnDateInput.setState(1)
            }
        }
    }

    // -------------------------------------------------------------------------
    // View construction
    // -------------------------------------------------------------------------

    private fun buildView(context: Context): View {
        // Builds root ConstraintLayout > ScrollView > vertical LinearLayout. Top to bottom, the
        // LinearLayout holds the trip type, the origin/destination block with its FAB, both date
        // fields, the passengers title, three counters and the submit button. Every lateinit view
        // field is assigned here, so nothing that touches them may run before onCreateView.
        val factory = LayoutParamsFactory

        // ── Root ───────────────────────────────────────────────────────────────
        rootLayout = ConstraintLayout(context).apply {
            // Root and ScrollView both need generated ids: ConstraintSet.clone requires every
            // child to have one, and connect addresses views by id.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // A clickable root consumes touches, so taps on empty space do not reach views behind
            // the fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.screen_background))
        }

        // ── ScrollView ─────────────────────────────────────────────────────────
        scrollView = ScrollView(context).apply {
            id = View.generateViewId()
            isVerticalScrollBarEnabled = false
        }

        // ── Inner scrollContainer (vertical LinearLayout) ──────────────────────
        scrollContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // With clipToPadding off, content can scroll into the 64 dp bottom padding instead of
            // being cut at its edge.
            clipToPadding = false
            setPaddingDp(0, 0, 0, 64)
        }

        // ── Trip Type View ─────────────────────────────────────────────────────
        tripTypeView = TripTypeView(context)
        scrollContainer.addView(
            tripTypeView,
            factory.linearParams(factory.wrapContent, factory.wrapContent).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPxInt(16)
                bottomMargin = dpToPxInt(16)
            }
        )

        // ── Origin Input ───────────────────────────────────────────────────────
        originInput = CustomEditText(context).apply {
            // This field takes no typing. When unlocked, a focus change launches
            // CitiesListActivity with the whole info and an "origin_click" flag, and the answer
            // returns through onActivityResult.
            clearFocus()
            setTitle(getStringRes(R.string.origin))
            setHint(getStringRes(R.string.select_origin_city))
            setRightIcon(R.drawable.ic_flight_take_off_24)
            setLeftIcon(R.drawable.ic_arrow_down_18)
            setLeftIconColorTint(R.color.secondary_icon_tint)
            setOnFocusChangeListener {
                if (inputLocked) return@setOnFocusChangeListener
                // Called on the fragment explicitly because inside apply this is the
                // CustomEditText; the fragment then receives onActivityResult with requestCode
                // 1020.
                this@FlightSearchFragment.startActivityForResult(
                    ActivityIntents.createIntent(
                        requireActivity(),
                        CitiesListActivity::class.java,
                        emptyArray<Pair<String, Any?>>()
                    )
                        .putExtra("info", searchInfo)
                        .putExtra("origin_click", true),
                    requestCode
                )
            }
        }
        originContainer = FrameLayout(context).apply {
            isClickable = true
            addView(originInput, factory.linearParams(factory.matchParent, WRAP_CONTENT))
        }

        // ── Destination Input ──────────────────────────────────────────────────
        destinationInput = CustomEditText(context).apply {
            clearFocus()
            setTitle(getStringRes(R.string.destination))
            setHint(getStringRes(R.string.select_destination_city))
            setRightIcon(R.drawable.ic_flight_landing_24)
            setLeftIcon(R.drawable.ic_arrow_down_18)
            setLeftIconColorTint(R.color.secondary_icon_tint)
            setOnFocusChangeListener {
                // Same flow as the origin field, flagged with "destination_click" instead.
                if (inputLocked) return@setOnFocusChangeListener
                this@FlightSearchFragment.startActivityForResult(
                    ActivityIntents.createIntent(
                        requireActivity(),
                        CitiesListActivity::class.java,
                        emptyArray<Pair<String, Any?>>()
                    )
                        .putExtra("info", searchInfo)
                        .putExtra("destination_click", true),
                    requestCode
                )
            }
        }
        destinationContainer = FrameLayout(context).apply {
            requestFocus()
            addView(destinationInput, factory.linearParams(factory.matchParent, WRAP_CONTENT))
        }


        // ── Swap FAB ───────────────────────────────────────────────────────────
        swapButton = FloatingActionButton(context).apply {
            compatElevation = intDpToPx(0)
            size = FloatingActionButton.SIZE_MINI
            val icon = getDrawableOrNull(context, R.drawable.ic_swap_vertical_24)?.apply {
                setTintCompat(getColorFromRes(R.color.action_color))
            }
            setImageDrawable(icon)
            supportImageTintList = ContextCompat.getColorStateList(context, R.color.action_color)
            supportBackgroundTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.fab_background))
        }
        // The FAB is laid over the left edge and centred vertically, so it sits between the origin
        // and destination fields that the inner LinearLayout stacks.
        swapContainer = FrameLayout(context).apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        originContainer,
                        factory.linearParams(factory.matchParent, WRAP_CONTENT).apply {
                            rightMargin = dpToPxInt(16)
                            leftMargin = dpToPxInt(16)
                        }
                    )
                    addView(
                        destinationContainer,
                        factory.linearParams(factory.matchParent, WRAP_CONTENT).apply {
                            // With equally tall fields, the vertical centre where the FAB sits
                            // falls inside this 56 dp gap.
                            topMargin = dpToPxInt(56)
                            rightMargin = dpToPxInt(16)
                            leftMargin = dpToPxInt(16)
                        }
                    )
                },
                factory.frameParams(factory.matchParent, factory.wrapContent)
            )
            addView(
                swapButton,
                factory.gravityFrameParams(
                    factory.wrapContent,
                    factory.wrapContent,
                    Gravity.LEFT or Gravity.CENTER_VERTICAL
                ).apply {
                    topMargin = dpToPxInt(8)
                    bottomMargin = dpToPxInt(8)
                    leftMargin = dpToPxInt(16)
                }
            )
        }
        scrollContainer.addView(swapContainer, factory.linearParams(factory.matchParent, factory.wrapContent))

        // ── Departure Date Input ───────────────────────────────────────────────
        departureDateInput = CustomEditText(context).apply {
            setTitle(getStringRes(R.string.departure_date))
            setHint(getStringRes(R.string.departure_date_hint))
            setRightIcon(R.drawable.ic_calendar_24)
            // When unlocked, opens DatePicker id 1, limited to today through the same day two
            // years on, and preselects the stored departure date.
            setOnFocusChangeListener {
                if (inputLocked) return@setOnFocusChangeListener
                val today = Calendar.getInstance()
                val maxDate = Calendar.getInstance()
                // Adding 2 to YEAR makes the last selectable day, from any starting day, that same
                // day two years later.
                maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) + 2)
                today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))

                val builder = DatePicker.Builder()
                    .id(1)
                    .maxDate(maxDate)
                    .minDate(today)
                    .future(true)
                builder.date(departureDate.day, departureDate.month, departureDate.year)
                builder.build(this@FlightSearchFragment)
                    .show(requireActivity().supportFragmentManager, "")
            }
        }
        departureDateContainer = FrameLayout(context).apply {
            addView(departureDateInput, factory.linearParams(factory.matchParent, WRAP_CONTENT))
        }
        scrollContainer.addView(
            departureDateContainer,
            factory.linearParams(factory.matchParent, factory.wrapContent).apply {
                topMargin = dpToPxInt(24)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }
        )

        // ── Return Date Input ──────────────────────────────────────────────────
        returnDateInput = CustomEditText(context).apply {
            setTitle(getStringRes(R.string.return_date))
            setHint(getStringRes(R.string.return_date_hint))
            setRightIcon(R.drawable.ic_calendar_24)
            setOnFocusChangeListener {
                if (inputLocked) return@setOnFocusChangeListener
                // A return date needs a departure first; the check reads searchInfo's TravelDate,
                // which onDateSet id 1 writes.
                if (searchInfo?.departureDate == null) {
                    showErrorCode(R.string.error_select_departure_first)
                } else {
                    val maxDate = Calendar.getInstance()
                    maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) + 2)
                    // minimumDate takes year, month, day while date takes day, month, year. The
                    // earliest allowed return is the departure day itself, and the picker opens on
                    // the departure date rather than on an earlier return choice.
                    val builder = DatePicker.Builder()
                        .id(2)
                        .maxDate(maxDate)
                        .minimumDate(
                            departureDate.year,
                            departureDate.month,
                            departureDate.day
                        )
                        .future(true)
                    builder.date(departureDate.day, departureDate.month, departureDate.year)
                    builder.build(this@FlightSearchFragment)
                        .show(requireActivity().supportFragmentManager, "")
                }
            }
        }
        returnDateContainer = FrameLayout(context).apply {
            addView(returnDateInput, factory.linearParams(factory.matchParent, WRAP_CONTENT))
        }
        scrollContainer.addView(
            returnDateContainer,
            factory.linearParams(factory.matchParent, factory.wrapContent).apply {
                topMargin = dpToPxInt(24)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }
        )

        // ── Passengers Title ───────────────────────────────────────────────────
        passengersTitle = HSTextView(
            context,
            R.font.title_font,
            12f,
            R.color.secondary_icon_tint
        ).apply {
            setText(R.string.passengers)
        }
        scrollContainer.addView(
            passengersTitle,
            factory.linearParams(factory.matchParent, factory.wrapContent).apply {
                topMargin = dpToPxInt(24)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }
        )

        // ── Adult Count View ───────────────────────────────────────────────────
        adultCountView = PassengerCountView(context)
        scrollContainer.addView(
            adultCountView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Only the adult row gets a 16 dp top gap below the title; the child and infant
                // rows follow directly.
                topMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(8)
            }
        )

        // ── Child Count View ───────────────────────────────────────────────────
        childCountView = PassengerCountView(context)
        scrollContainer.addView(
            childCountView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                leftMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(8)
            }
        )

        // ── Infant Count View ──────────────────────────────────────────────────
        infantCountView = PassengerCountView(context)
        scrollContainer.addView(
            infantCountView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                leftMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(8)
            }
        )

        // ── Submit Button ──────────────────────────────────────────────────────
        submitButton = HSButton(context, R.attr.primaryActionButtonStyle, R.string.search).apply {
            setBackColor(R.color.flight_search_submit_button_background)
            setTextColor(Color.WHITE)
        }
        scrollContainer.addView(
            submitButton,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(32)
                // Computed from display density instead of dpToPxInt; at density 2.0 this gives 32
                // px per side.
                val sideMargin = (16 * scrollContainer.context.resources.displayMetrics.density).toInt()
                leftMargin = sideMargin
                rightMargin = sideMargin
            }
        )

        scrollView.addView(
            scrollContainer,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )

        // Width and height 0 mean match constraints in ConstraintLayout, so the size comes from
        // the four connections below.
        rootLayout.addView(scrollView, ConstraintLayout.LayoutParams(0, 0))

        // ── Pin the ScrollView to all four edges of the root ──────────────────
        ConstraintSet().also { cs ->
            cs.clone(rootLayout)
            cs.connect(scrollView.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
            cs.connect(scrollView.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP, 0)
            cs.connect(scrollView.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
            cs.connect(scrollView.id, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM, 0)
            cs.applyTo(rootLayout)
        }

        rootLayout.requestFocus()

        return rootLayout
    }

    // -------------------------------------------------------------------------
    // TripType handling
    // -------------------------------------------------------------------------

    private fun updateReturnDateVisibility() {
        // Both branches clear searchInfo's return date and the field's text, so flipping the trip
        // type in either direction discards a chosen return date. A state other than these two
        // changes nothing.
        if (tripTypeView.currentState == TripType.ONE_WAY) {
            // Started before the visibility change so the layout change inside scrollContainer
            // animates.
            TransitionManager.beginDelayedTransition(scrollContainer)
            returnDateInput.setVisibility(View.GONE)
            returnDateContainer.setVisibility(View.GONE)
            searchInfo?.returnDate = null
            returnDateInput.setText("")
        } else if (tripTypeView.currentState == TripType.ROUND_TRIP) {
            TransitionManager.beginDelayedTransition(scrollContainer)
            returnDateInput.setVisibility(View.VISIBLE)
            returnDateContainer.setVisibility(View.VISIBLE)
            returnDateInput.setText("")
            searchInfo?.returnDate = null
        }
    }

    private fun onTripTypeClicked(v: View) {
        tripTypeView.toggleState()
        // Copied from the view after toggling, so searchInfo.tripType follows what TripTypeView
        // shows.
        searchInfo?.tripType = tripTypeView.currentState
        updateReturnDateVisibility()
    }

    // -------------------------------------------------------------------------
    // Submit / validation
    // -------------------------------------------------------------------------

    private fun validateRoute() {
        searchInfo?.origin
        // Only warns: the matching cities stay stored, and onSubmitClicked repeats the same ==
        // check, using Carrier's equals, before searching.
        if (searchInfo?.destination != null && searchInfo?.destination == searchInfo?.origin) {
            showErrorCode(R.string.error_same_cities)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: origin, destination, same city,
     * departure date, then return date only for ROUND_TRIP.
     */
    private fun onSubmitClicked(v: View) {
        if (searchInfo?.origin == null) {
            showErrorCode(R.string.error_select_origin)
            return
        }
        if (searchInfo?.destination == null) {
            showErrorCode(R.string.error_select_destination)
            return
        }
        if (searchInfo?.destination == searchInfo?.origin) {
            showErrorCode(R.string.error_same_cities)
            return
        }
        if (searchInfo?.departureDate == null) {
            showErrorCode(R.string.error_select_departure_first)
            return
        }
        if (searchInfo?.tripType == TripType.ROUND_TRIP && searchInfo?.returnDate == null) {
            showErrorCode(R.string.error_select_return_date)
            return
        }
        // Rebuilt from the displayed DateSelection values, overwriting any TravelDate already on
        // searchInfo.
        searchInfo?.departureDate = FlightInfo.TravelDate().apply {
            setDate(
                departureDate.day,
                departureDate.month,
                departureDate.year
            )
        }
        if (searchInfo?.tripType == TripType.ROUND_TRIP) {
            searchInfo?.returnDate = FlightInfo.TravelDate().apply {
                setDate(returnDate.day, returnDate.month, returnDate.year)
            }
        }
        // The !! cannot fail here because the checks above return early when either city, or
        // searchInfo itself, is null. When the host is not a FlightActivity, nothing further
        // happens after the presenter call.
        presenter.swapPositions(
            searchInfo?.origin!!,
            searchInfo?.destination!!
        )
        (activity as? FlightActivity)?.showOutboundResult()
    }

    // -------------------------------------------------------------------------
    // Swap animation
    // -------------------------------------------------------------------------

    private fun onSwapClicked(v: View) {
        // The FAB turns to 180 degrees on one tap and back to 0 on the next; isSwapped is read
        // before it flips.
        swapButton.animate()
            .rotation(if (isSwapped) 0f else 180f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(300)
            .start()

        isSwapped = !isSwapped

        // The two fields slide 48 dp toward each other and dim to 40% over 300 ms. The data swap
        // waits for this animation's end action, so the texts change while both fields are dimmed.
        destinationInput.animate()
            .setDuration(300)
            .alpha(0.4f)
            .translationY(intDpToPx(-48))
            .withEndAction { updateCitiesAfterSwap() }
            .start()

        // Its end action only fades the origin back in; it does not touch the cities.
        originInput.animate()
            .setDuration(300)
            .alpha(0.4f)
            .translationY(intDpToPx(48))
            .withEndAction { showOriginAfterSwap() }
            .start()
    }

    private fun updateCitiesAfterSwap() {
        // A temp holds the origin so the two cities trade places; a null city leaves its field
        // showing the select-city prompt as its text.
        val tempCity = searchInfo?.origin
        searchInfo?.origin = searchInfo?.destination
        searchInfo?.destination = tempCity
        originInput.setText(searchInfo?.origin?.name ?: getString(R.string.select_origin_city))
        destinationInput.setText(searchInfo?.destination?.name ?: getString(R.string.select_destination_city))
        destinationInput.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()
    }

    private fun showOriginAfterSwap() {
        originInput.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()
    }

    // -------------------------------------------------------------------------
    // Focus helpers
    // -------------------------------------------------------------------------

    private fun focusSubmitAfterCreate() {
        // Focus moves to the submit button before the lock lifts, so any focus change this causes
        // on an input is still ignored.
        submitButton.requestFocus()
        inputLocked = false
    }

    /**
     * Same steps as focusSubmitAfterCreate, run 2 s after each resume.
     */
    private fun focusSubmitAfterResume() {
        submitButton.requestFocus()
        inputLocked = false
    }


    // -------------------------------------------------------------------------
    // Date selection helper
    // -------------------------------------------------------------------------

    inner class DateSelection : ExpiryDate() {
        /**
         * Uses the day, month and year inherited from ExpiryDate, and single digits get a leading
         * zero: month 3 and day 7 print as "03" and "07", while 11 stays "11". Locale.US keeps the
         * digits ASCII whatever the device locale.
         */
        fun formatDate(): String =
            String.format(
                Locale.US, "%d-%s-%s", year,
                if (month < 10) "0" + month else month.toString(),
                if (day < 10) "0" + day else day.toString()
            )
    }

    companion object {

        /**
         * The "info" key must match the one onCreate reads.
         */
        fun newInstance(info: FlightInfo): FlightSearchFragment =
            FlightSearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("info", info)
                }
            }
    }
}
