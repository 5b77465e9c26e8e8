/*
 * Collects traveler details for a flight whose FlightInfo arrives in the fragment arguments,
 * showing one row per adult, child and infant in a RecyclerView built entirely in code. After
 * setUp hands the flight to the presenter, onPassengersLoaded turns the returned input rules into
 * PassengerRow items. A row is filled either through SelectInformationActivity (request code
 * 10001, answered in onActivityResult) or by picking a saved passenger from a bottom sheet. Both
 * paths end in applyPassengerInfo, which writes into flightInfo and marks the row checked. Submit
 * refuses to continue while any row is unchecked, then sends a FlightRequest through
 * processPayment on the first tap and processPaymentSubmit on later taps.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import passengers.injection.PassengersInformationFragmentModule
import passengers.injection.PassengersInformationPresenter

import df.ChargeTypeHelper
import flights.FlightInfo
import flight.FlightRequest
import booking.Passenger

import app.bill.LayoutParamsFactory

import ir.mimelin.android.R
import ir.mimelin.android.helper.PassengerType
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.ui.useful.SelectPassengerBottomSheet
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerItemView

import app.base.view.BaseFragment

import app.ui.sheet.PriceSheet

import items.PriceItem

import intents.ActivityIntents

import app.ui.ext.Logger
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableItemBackground

import java.io.Serializable
import java.util.ArrayList

class PassengersInformationFragment : BaseFragment(), PassengersInformationFragmentModule {
    /**
     * Read back from the "info" argument in onCreate; it stays null if the argument is missing or
     * is not a FlightInfo, and then every `flightInfo!!` below throws.
     */
    private var flightInfo: FlightInfo? = null

    /**
     * Lateinit and first read in onCreate, so it must be assigned before the fragment is created;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PassengersInformationPresenter<PassengersInformationFragmentModule>
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var rvResults: RecyclerView
    private lateinit var llSubmit: LinearLayout
    private lateinit var totalPriceView: TotalPriceView
    private lateinit var btnSubmit: HSButton
    private lateinit var shadow: View
    /**
     * Assigned in buildLayout, so it is null before onCreateView and every `adapter?.` call before
     * then does nothing.
     */
    private var adapter: PassengerAdapter? = null
    /**
     * Decides which presenter call onSubmitClick makes: false only until the first valid submit.
     */
    private var submitted: Boolean = false
    /**
     * Saved passengers supplied by setPassengers; they fill the select-from-previous sheet and
     * decide whether each row shows its button.
     */
    private val passengers = arrayListOf<Passenger>()

    companion object Factory {
        // Stores the flight as a Serializable under "info", the same key onCreate reads back.
        fun newInstance(info: FlightInfo): PassengersInformationFragment {
            val args = Bundle()
            args.putSerializable("info", info)
            val fragment = PassengersInformationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stops at the first unchecked row and names it with a 1-based index: if rows 0 and 1 are
     * checked and row 2 is not, the toast shows 3 and no request is built.
     */
    private fun onSubmitClick(view: View) {
        adapter?.getItems()?.let {
            it.forEachIndexed { i, passengerRow ->
                if (!passengerRow.isChecked) {
                    showToast(getString(R.string.passenger_not_compelete, i + 1))
                    // A non-local return out of onSubmitClick, allowed because forEachIndexed is
                    // inline; the loop does not just skip to the next row.
                    return
                }
            }
        }

        val request = FlightRequest().apply {
            // Throws if flightInfo is null, even though the lines after it use safe calls.
            this.flightId = flightInfo!!.flightId
            if (this@PassengersInformationFragment.flightInfo?.tripType == TripType.ROUND_TRIP) {
                // A return flight id is set only for round trips, so one-way requests leave it at
                // FlightRequest's default.
                this.returnFlightId = this@PassengersInformationFragment.flightInfo?.returnFlightId
            }
            // Adults, then children, then infants are appended to `passengers`; inside apply the
            // FlightRequest receiver is searched first, so this is the request's own list if
            // FlightRequest declares one and the fragment's field otherwise.
            this@PassengersInformationFragment.flightInfo?.adults?.forEach {
                passengers.add(it)
            }
            this@PassengersInformationFragment.flightInfo?.children?.forEach {
                passengers.add(it)
            }
            this@PassengersInformationFragment.flightInfo?.infants?.forEach {
                passengers.add(it)
            }
        }

        // Later taps skip setRequest and go straight to processPaymentSubmit with a freshly built
        // request.
        if (submitted) {
            presenter.processPaymentSubmit(request, flightInfo!!)
        } else {
            // The flag is raised before the presenter call, so the next tap takes the other branch
            // even if this payment attempt fails.
            submitted = true
            (baseActivity)?.setRequest(request)
            presenter.processPayment(request, flightInfo!!)
        }

    }

    /**
     * Builds the price breakdown sheet: a direction header (viewType 3), then an adult line and
     * child and infant lines only when those lists are non-empty, repeated for the return leg on
     * round trips. With 2 adults and 1 infant this gives 3 items one-way and 6 round-trip.
     */
    private fun onTotalPriceClick(view: View) {
        val items = arrayListOf<PriceItem>()
        items.add(
            PriceItem(
                viewType = 3,
                directionText = getString(
                    R.string.price_direction,
                    flightInfo?.outboundFlight?.departure?.region ?: "-",
                    flightInfo?.outboundFlight?.arrival?.region ?: "-"
                )
            )
        )
        // The count text is the per-passenger fare from the leg's prices, and the price is the
        // stored total for that type; missing values fall back to 0 or an empty string.
        items.add(
            PriceItem(
                title = getString(R.string.adult_count, flightInfo?.adults?.size ?: 0),
                count = getString(
                    R.string.price_per_passenger,
                    flightInfo?.outboundFlight?.prices?.adult ?: 0
                ),
                price = flightInfo?.adultPrice?.toString()?.formatPriceSpannableDefault() ?: ""
            )
        )
        // The `!!` here throws if flightInfo is null; the safe calls above only guard the text
        // values.
        if (flightInfo!!.children.isNotEmpty()) {
            items.add(
                PriceItem(
                    title = getString(R.string.child_count, flightInfo?.children?.size ?: 0),
                    count = getString(
                        R.string.price_per_passenger,
                        flightInfo?.outboundFlight?.prices?.child ?: 0
                    ),
                    price = flightInfo?.childPrice?.toString()?.formatPriceSpannableDefault() ?: ""
                )
            )
        }
        if (flightInfo!!.infants.isNotEmpty()) {
            items.add(
                PriceItem(
                    title = getString(R.string.infant_count, flightInfo?.infants?.size ?: 0),
                    count = getString(
                        R.string.price_per_passenger,
                        flightInfo?.outboundFlight?.prices?.infant ?: 0
                    ),
                    price = flightInfo?.infantPrice?.toString()?.formatPriceSpannableDefault() ?: ""
                )
            )
        }


        // The return leg uses returnFlight prices and the return* totals, but the same passenger
        // counts as the outbound leg.
        if (flightInfo!!.tripType == TripType.ROUND_TRIP) {
            items.add(
                PriceItem(
                    viewType = 3,
                    directionText = getString(
                        R.string.price_direction,
                        flightInfo?.returnFlight?.departure?.region ?: "-",
                        flightInfo?.returnFlight?.arrival?.region ?: "-"
                    )
                )
            )
            items.add(
                PriceItem(
                    title = getString(R.string.adult_count, flightInfo?.adults?.size ?: 0),
                    count = getString(
                        R.string.price_per_passenger,
                        flightInfo?.returnFlight?.prices?.adult ?: 0
                    ),
                    price = flightInfo?.returnAdultPrice?.toString()?.formatPriceSpannableDefault()
                        ?: ""
                )
            )
            if (flightInfo!!.children.isNotEmpty()) {
                items.add(
                    PriceItem(
                        title = getString(R.string.child_count, flightInfo?.children?.size ?: 0),
                        count = getString(
                            R.string.price_per_passenger,
                            flightInfo?.returnFlight?.prices?.child ?: 0
                        ),
                        price = flightInfo?.returnChildPrice?.toString()?.formatPriceSpannableDefault() ?: ""
                    )
                )
            }
            if (flightInfo!!.infants.isNotEmpty()) {
                items.add(
                    PriceItem(
                        title = getString(R.string.infant_count, flightInfo?.infants?.size ?: 0),
                        count = getString(
                            R.string.price_per_passenger,
                            flightInfo?.returnFlight?.prices?.infant ?: 0
                        ),
                        price = flightInfo?.returnInfantPrice?.toString()?.formatPriceSpannableDefault() ?: ""
                    )
                )
            }
        }


        // The sheet is created from the clicked view's context, so it needs no attached activity
        // reference.
        PriceSheet(view.context).addModels(items).show()
    }

    /**
     * Stores both charges on flightInfo, then adds one row per passenger: adults first, then
     * children, then infants. Adapter positions follow that order while passengerPosition counts
     * within each type; with 2 adults and 1 child, rows 0 and 1 are ADULT 0 and 1 and row 2 is
     * CHILD 0.
     */
    override fun onPassengersLoaded(data: ChargeTypeHelper.ChargeType) {
        flightInfo?.departureCharge = data.departureCharge
        flightInfo?.returnCharge = data.returnCharge
        // `first` throws NoSuchElementException if data.items has no entry for a type that has
        // passengers. Each row gets its own copy of the input rules, and isChecked and canEdit
        // both start as whether the passenger already satisfies those rules.
        flightInfo?.adults?.forEachIndexed { index, passenger ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.ADULT.value,
                    dataInputs = data.items
                        .first { it.passengerType == PassengerType.ADULT.value }.copy(),
                    passengerPosition = index,
                    isChecked = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.ADULT.value }
                    ),
                    canEdit = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.ADULT.value }
                    )
                )
            )
        }

        // Same row building as for adults, using the CHILD input rules.
        flightInfo?.children?.forEachIndexed { index, passenger ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.CHILD.value,
                    dataInputs = data.items
                        .first { it.passengerType == PassengerType.CHILD.value }.copy(),
                    passengerPosition = index,
                    isChecked = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.CHILD.value }
                    ),
                    canEdit = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.CHILD.value }
                    )
                )
            )
        }

        // Same row building as for adults, using the INFANT input rules.
        flightInfo?.infants?.forEachIndexed { index, passenger ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.INFANT.value,
                    dataInputs = data.items
                        .first { it.passengerType == PassengerType.INFANT.value }.copy(),
                    passengerPosition = index,
                    isChecked = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.INFANT.value }
                    ),
                    canEdit = passenger.isComplete(
                        data.items
                            .first { it.passengerType == PassengerType.INFANT.value }
                    )
                )
            )
        }
    }

    /**
     * Replaces the saved list in place without notifying the adapter, so row buttons reflect it
     * only when rows are next bound.
     */
    override fun setPassengers(passengers: ArrayList<Passenger>) {
        this.passengers.clear()
        this.passengers.addAll(passengers)
    }

    /**
     * Handles only results for code 10001; it needs RESULT_OK, both "position" and "passenger"
     * extras, a Passenger that casts, and a loaded adapter before anything changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10001 is the request code used when opening SelectInformationActivity
        if (requestCode == 10001) {
            Logger.log("PassengersInformationFragment , 1")
            if (resultCode == Activity.RESULT_OK) {
                Logger.log("PassengersInformationFragment , 2")
                if (data != null && data.extras != null && data.extras!!.containsKey("position") && data.extras!!.containsKey(
                        "passenger"
                    )
                ) {
                    Logger.log("PassengersInformationFragment , 3")
                    val passenger = data.getSerializableExtra("passenger") as? Passenger
                    // -1 marks a missing or unusable position, and such results are dropped.
                    val position = data.getIntExtra("position", -1)
                    if (flightInfo != null
                        && adapter != null
                        && position != -1
                        && passenger != null
                    ) {
                        applyPassengerInfo(position, passenger)
                    }
                }
            }
        }
    }

    /**
     * The presenter is passed to the activity before the arguments are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (baseActivity)?.setPresenter(presenter)
        flightInfo = arguments?.getSerializable("info") as? FlightInfo
        Logger.log("PassengersInformationFragment, info is $flightInfo")
    }

    /**
     * No XML layout is used; buildLayout creates and wires every view and also creates the
     * adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = buildLayout(inflater.context)

    /**
     * presenter.onSubmit runs before the base class tears down the view.
     */
    override fun onDestroyView() {
        presenter.onSubmit()
        super.onDestroyView()
    }

    /**
     * The presenter is attached to this view before the base class handles the new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Needs flightInfo and the views from buildLayout; it gives the flight to the presenter before
     * asking it to load passengers, shows the total price, and binds both click handlers by
     * function reference.
     */
    override fun setUp(view: View) {
        presenter.setFlightInfo(flightInfo!!)
        presenter.loadPassengers()
        totalPriceView.setValue(flightInfo!!.totalPrice.toString().formatPriceWithSizesDefault())
        totalPriceView.setOnClickListener(::onTotalPriceClick)
        btnSubmit.setOnClickListener(::onSubmitClick)
    }

    /**
     * Stacks three children in a ConstraintLayout: the submit bar pinned to the bottom, a 3dp
     * shadow just above it, and the list from the top down to the bar. Generated ids let the
     * ConstraintSets refer to each view.
     */
    fun buildLayout(context: Context): View {
        rootLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root consumes touches, so taps on empty space do not reach views behind
            // this fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.background_primary))
        }
        rvResults = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Inside apply, `adapter =` sets the RecyclerView's adapter, and `also` keeps the same
            // instance in the fragment field.
            adapter = PassengerAdapter(context).also { this@PassengersInformationFragment.adapter = it }
            // 32dp bottom padding with clipToPadding off lets the last row scroll clear of the
            // shadow and submit bar.
            setPaddingDp(0, 0, 0, 32)
            clipToPadding = false
        }
        llSubmit = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            setPaddingDp(16, 16, 16, 16)
            clipToPadding = false
            setBackgroundColor(Color.WHITE)
        }
        shadow = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.shadow_5)
        }
        totalPriceView = TotalPriceView(context)
        btnSubmit = HSButton(context, R.attr.primaryActionButtonStyle, R.string.submit).apply {
            setBackColor(R.color.green_primary)
        }
        // Total price first with a wrapped height, then the 48dp submit button 16dp below it.
        llSubmit.apply {
            addView(
                totalPriceView,
                LayoutParamsFactory.createLinear(LayoutParamsFactory.M, LayoutParamsFactory.X)
            )
            addView(
                btnSubmit,
                LayoutParamsFactory.createLinear(LayoutParamsFactory.M, 48)
                    .apply { topMargin = dpToPxInt(16) })
        }
        rootLayout.apply {
            addView(llSubmit, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            // Height 0 is match-constraints, so the list's height comes from its top and bottom
            // connections set below.
            addView(rvResults, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            addView(shadow, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(3)))
            // Each set clones the current layout before applying, so connections made by earlier
            // sets are kept.
            ConstraintSet().apply {
                clone(rootLayout)
                connect(llSubmit.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
                connect(llSubmit.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
                connect(llSubmit.id, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM, 0)
                applyTo(rootLayout)
            }
            ConstraintSet().apply {
                clone(rootLayout)
                connect(shadow.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
                connect(shadow.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
                // The shadow's bottom meets the bar's top, so it sits directly above the bar.
                connect(shadow.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)
                applyTo(rootLayout)
            }
            ConstraintSet().apply {
                clone(rootLayout)
                connect(rvResults.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
                connect(rvResults.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
                connect(rvResults.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP, 0)
                // The list ends at the bar's top, so the bar never covers list content.
                connect(rvResults.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)
                applyTo(rootLayout)
            }
        }
        return rootLayout
    }

    /**
     * A clickable price row: a tinted down-arrow icon, the price text taking the remaining width,
     * and a secondary label with 16dp right margin.
     */
    class TotalPriceView(context: Context) : LinearLayout(context) {
        val valueView: HSTextView

        /**
         * Height is forced to exactly 48dp whatever the parent asks for; width is measured as
         * given.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(dpToPxInt(48), MeasureSpec.EXACTLY)
            )
        }

        init {
            id = generateViewId()
            orientation = HORIZONTAL
            gravity = Gravity.RIGHT or Gravity.CENTER

            setSelectableItemBackground()

            valueView = HSTextView(context, R.font.iran_bold, 14f, R.color.text_primary).apply {
                gravity = Gravity.LEFT or Gravity.CENTER
            }

            addView(
                ImageView(context).apply {
                    setImageDrawable(context.getDrawableOrNull(R.drawable.ic_circle_down))
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setColorFilter(context.getColorCompat(R.color.dark_blue))
                },
                LayoutParamsFactory.createLinear(24, 24)
                    .apply {
                        leftMargin = dpToPxInt(8)
                        gravity = Gravity.CENTER_VERTICAL
                    })
            // Width 0 with weight 1 gives the price text all space left after the icon and label.
            addView(
                valueView,
                LayoutParamsFactory.createLinear(0, LayoutParamsFactory.M)
                    .apply { weight = 1f })
            addView(
                HSTextView(context, R.font.iran_sans, 13f, R.color.text_secondary)
                    .apply {
                        setText(R.string.flight_cabinet_dependent)
                        gravity = Gravity.CENTER_VERTICAL
                    },
                LayoutParamsFactory.createLinear(LayoutParamsFactory.X, LayoutParamsFactory.M)
                    .apply { rightMargin = dpToPxInt(16) })
        }

        /**
         * Takes a CharSequence so formatted spannable prices keep their styling.
         */
        fun setValue(price: CharSequence) {
            valueView.text = price
        }

    }

    /**
     * Offers only saved passengers of the row's type. On a pick, it copies the fields into a new
     * Passenger and blanks passportNumber, dateOfBirth, passportExpireDate and passNationalCode
     * when the row's rules do not require them. For example, dateOfBirthRequired false stores ""
     * as the date. Nothing happens if the row has no input rules.
     */
    private fun showSelectPassengerSheet(position: Int, type: String) {
        val list = passengers.filter { it.type == type }
        // Throws if the fragment has no baseActivity when the button is tapped.
        SelectPassengerBottomSheet(baseActivity!!)
            .setTitle(getString(R.string.select_from_previous_passengers))
            .setDataList(ArrayList(list))
            .setOnItemClickListener(
                object : SelectPassengerBottomSheet.OnItemClickListener {
                    override fun onItemClick(passenger: Passenger) {
                        adapter
                            ?.getItems()
                            ?.get(position)
                            ?.dataInputs
                            ?.let { input ->
                                applyPassengerInfo(
                                    position, Passenger(
                                        firstName = passenger.firstName,
                                        lastName = passenger.lastName,
                                        gender = passenger.gender,
                                        nationality = passenger.nationality,
                                        type = passenger.type,
                                        nationalCode = passenger.nationalCode,
                                        passportNumber = if (input.passportNumberRequired) passenger.passportNumber else "",
                                        dateOfBirth = if (input.dateOfBirthRequired) passenger.dateOfBirth else "",
                                        passportExpireDate = if (input.passportExpireDateRequired) passenger.passportExpireDate else "",
                                        passNationalCode = if (input.passNationalCodeRequired) passenger.passNationalCode else "",
                                        birthCertificateNumber = passenger.birthCertificateNumber
                                    )
                                )
                            }
                    }
                }
            )
            .show()
    }

    /**
     * Inner, so binding reads the fragment's flightInfo and saved passengers directly.
     */
    inner class PassengerAdapter(private val context: Context) :
        RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {
        private val TAG = "PassengerInformationAdapter"

        private val items = arrayListOf<PassengerRow>()

        /**
         * Refreshes the whole list on every add, once per passenger while onPassengersLoaded runs.
         */
        fun addItem(item: PassengerRow) {
            items.add(item)
            notifyDataSetChanged()
        }

        /**
         * Returns the backing list itself, so applyPassengerInfo changes rows in place and must
         * then notify the adapter.
         */
        fun getItems() = items

        /**
         * The title numbers the passenger within its type, 1-based; the subtitle is that
         * passenger's fullName looked up by passengerPosition. An unknown type gets empty texts
         * and icon 0. The pick button shows only while saved passengers exist.
         */
        override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
            Logger.log("$TAG onBindViewHolder $position ${items[position]}")
            val title: String
            var iconRes = 0
            val subtitle: String
            when (items[position].type) {
                PassengerType.ADULT.value -> {
                    title = context.getString(R.string.x_adult, items[position].passengerPosition + 1)
                    iconRes = R.drawable.ic_adult
                    subtitle = flightInfo!!.adults[items[position].passengerPosition].fullName
                }
                PassengerType.CHILD.value -> {
                    title = context.getString(R.string.x_child, items[position].passengerPosition + 1)
                    iconRes = R.drawable.ic_child
                    subtitle = flightInfo!!.children[items[position].passengerPosition].fullName
                }
                PassengerType.INFANT.value -> {
                    title = context.getString(R.string.x_infant, items[position].passengerPosition + 1)
                    iconRes = R.drawable.ic_baby
                    subtitle = flightInfo!!.infants[items[position].passengerPosition].fullName
                }
                else -> {
                    subtitle = ""
                    title = ""
                }
            }
            (holder.itemView as? PassengerItemView)?.setData(subtitle, title)
            (holder.itemView as? PassengerItemView)?.setIconDrawableRes(iconRes)
            (holder.itemView as? PassengerItemView)?.setIconTint(items[position].isChecked)
            (holder.itemView as? PassengerItemView)?.setActionVisible(items[position].canEdit)
            (holder.itemView as? PassengerItemView)?.setButtonVisible(passengers.isNotEmpty())
        }

        /**
         * Every row uses the same view type, a new PassengerItemView.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PassengerViewHolder = PassengerViewHolder(PassengerItemView(context))

        override fun getItemCount(): Int = items.size

        /**
         * Each holder registers itself as its item view's listener when created, so clicks reach
         * the current adapterPosition.
         */
        inner class PassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            PassengerItemView.Listener {

            init {
                (itemView as? PassengerItemView)?.setListener(this)
            }

            /**
             * Sends the row, its adapter position and the current passenger to
             * SelectInformationActivity; the same position comes back in onActivityResult under
             * "position".
             */
            override fun onItemSelected() {
                startActivityForResult(
                    ActivityIntents.createIntent(requireActivity(), SelectInformationActivity::class.java)
                        .putExtra("info", items[adapterPosition] as Serializable)
                        .putExtra("position", adapterPosition)
                        .putExtra(
                            "passenger",
                            flightInfo!!.findPassenger(
                                items[adapterPosition].type,
                                items[adapterPosition].passengerPosition
                            )
                        ),
                    10001
                )
            }

            /**
             * Opens the saved-passenger sheet filtered to this row's type.
             */
            override fun onButtonClicked() {
                showSelectPassengerSheet(adapterPosition, items[adapterPosition].type)
            }

        }
    }

    /**
     * Serializable so a row can be sent as the "info" extra; equals and hashCode compare all five
     * fields, including the mutable isChecked and canEdit flags.
     */
    class PassengerRow(
        val type: String = "",
        val dataInputs: ChargeTypeHelper.ChargeTypeItem? = null,
        val passengerPosition: Int = 1,
        var isChecked: Boolean = false,
        var canEdit: Boolean = false
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PassengerRow) return false

            if (type != other.type) return false
            if (dataInputs != other.dataInputs) return false
            if (passengerPosition != other.passengerPosition) return false
            if (isChecked != other.isChecked) return false
            if (canEdit != other.canEdit) return false

            return true
        }

        /**
         * Combines fields with the usual 31 multiplier, counting a null dataInputs as 0 and each
         * boolean as 1 or 0.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (dataInputs?.hashCode() ?: 0)
            result = 31 * result + passengerPosition
            result = 31 * result + (if (isChecked) 1 else 0)
            result = 31 * result + (if (canEdit) 1 else 0)
            return result
        }

        /**
         * Used by the log line in onBindViewHolder.
         */
        override fun toString(): String =
            "PassengerRow(type=$type, dataInputs=$dataInputs, passengerPosition=$passengerPosition, isChecked=$isChecked, canEdit=$canEdit)"

    }

    /**
     * Maps the adapter position to the row's type and per-type index to update flightInfo (in the
     * earlier example, position 2 becomes CHILD 0). It then marks the row complete and editable
     * and redraws only that row.
     */
    private fun applyPassengerInfo(position: Int, passenger: Passenger) {
        flightInfo!!.updatePassenger(
            adapter!!.getItems()[position].type,
            adapter!!.getItems()[position].passengerPosition,
            passenger
        )
        adapter!!.getItems()[position].isChecked = true
        adapter!!.getItems()[position].canEdit = true
        adapter!!.notifyItemChanged(position)
    }
}
