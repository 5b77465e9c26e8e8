/*
 * Shows the flight search results for one leg of a trip: a horizontal strip of selectable days on
 * top, and a vertically scrolling, sortable and filterable list of flights below it. setUp builds
 * the day list around the requested date, wires the click handlers and then asks the presenter for
 * data. The presenter answers through the FlightView callbacks, mainly showFlights, which may
 * arrive in several pages. Every reload clears the filters and the cached flights and calls
 * presenter.getAllFlights again, while applyFilter and applySort only rearrange the already loaded
 * allFlights inside the BillAdapter. The two leg flags from the arguments decide whether picks go
 * to the departure or the return side of flightInfo, and a five-minute timer started on the first
 * page offers a retry sheet unless openResults or onDestroyView cancels it.
 */
package ir.mimelin.android.ui.vitrin.flight.result

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.view.BaseFragment
import app.bill.BillAdapter
import app.bill.BillAdapter.BillAdapterItem
import app.bill.LayoutParamsFactory
import com.alirezaafkar.sundatepicker.components.JDF
import com.google.android.material.floatingactionbutton.FloatingActionButton
import date.ExpiryDate
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import ext.ScreenUtils
import app.ui.ext.ViewExtensions
import flight.FlightContract
import flight.FlightView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.ui.useful.FlightsFilterBottomSheet
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.widgets.SortView
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.HSTextView
import app.ui.sheet.RetryBottomSheet
import flights.FlightInfo
import java.util.Calendar

/**
 * Displays flight results per-day (uses info from FlightInfo)
 */
class FlightResultFragment : BaseFragment(), FlightView, FlightsFilterBottomSheet.FilterListener {

    /**
     * Packs the search data and the leg flags into the arguments Bundle, so onCreate can restore
     * them after the system recreates the fragment.
     */
    companion object {
        fun newInstance(info: FlightInfo, isDepartureTicket: Boolean = true,
                        isReturnTicket: Boolean = false): FlightResultFragment {
            val args = Bundle()
            // FlightInfo must be Serializable for putSerializable; onCreate reads it back with a
            // safe cast, so a missing entry leaves flightInfo null.
            args.putSerializable("info", info)
            args.putBoolean("isDepartureTicket", isDepartureTicket)
            args.putBoolean("isReturnTicket", isReturnTicket)
            val fragment = FlightResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //region Views References
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyStateView: EmptyStateView
    private lateinit var btnSort: FloatingActionButton
    //endregion

    private var flightInfo: FlightInfo? = null
    /**
     * Both adapters are created in createView, so they stay null until the view exists; callers
     * use ?. or !! accordingly.
     */
    private var daysAdapter: DaysAdapter? = null
    private var resultsAdapter: BillAdapter? = null
    /**
     * Position in daysList of the highlighted day. setUp raises it once for each later day
     * inserted in front of the selected date, and the day click handler moves it while keeping the
     * entries' selected flags in step.
     */
    private var selectedDayIndex = 0

    //region Flags
    private var isDeparture: Boolean = false
    /**
     * Read from the arguments in onCreate; a flight tap checks both flags together, acting only on
     * the "departure only" and "return only" combinations.
     */
    private var isReturn: Boolean = false
    //endregion

    lateinit var presenter: FlightContract<FlightView>
    /**
     * Lazy because resources are reachable only once the fragment is attached; getPersianMonth
     * indexes this array with a 1-based month.
     */
    private val months: Array<String> by lazy {
        resources.getStringArray(R.array.persian_months)
    }
    private val daysInWeek: Array<String> by lazy {
        resources.getStringArray(R.array.persian_week_days)
    }

    private var layout: FrameLayout? = null
    private lateinit var rvDays: RecyclerView
    private lateinit var rvResults: RecyclerView
    private lateinit var tvFlightsCount: HSTextView
    private lateinit var tvPassengerCount: HSTextView
    /**
     * Days shown in the strip, ordered from the latest date at index 0 to the earliest at the end,
     * as built in setUp.
     */
    private val daysList: ArrayList<FlightInfo.TravelDate> = arrayListOf()
    private val today: ExpiryDate = ExpiryDate()
    /**
     * Flights accumulated over all pages of the current load; filteredFlights is rebuilt from it
     * on each applyFilter, and airlines holds the distinct airlines found in it.
     */
    private val allFlights = arrayListOf<FlightModel>()
    private val filteredFlights = arrayListOf<FlightModel>()
    private val airlines = arrayListOf<FlightModel.AirlineInfo>()
    /**
     * Current filter choices, cleared by reloadFlights and handed back to the filter sheet so it
     * opens with the last selection.
     */
    private var timeFilter = ""
    private var seatClassFilter = ""
    private var typeFilter = ""
    private val selectedAirlines = hashMapOf<String, Boolean>()
    /**
     * One of the three SORT_ keys below, or empty; with an empty value applySort leaves the order
     * as received.
     */
    private var sortType = ""

    private val SORT_TIME = "time"
    private val SORT_PRICE_ASC = "price_asc"
    private val SORT_PRICE_DESC = "price_desc"

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, so the timeout runs on that thread.
     */
    private val handler = Handler()
    private val timeoutRunnable = Runnable { onTimeout() }
    /**
     * 300000 ms is five minutes, counted again from each first page that showFlights receives.
     */
    private val timeoutMillis = 300000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        flightInfo = arguments?.getSerializable("info") as? FlightInfo
        // The elvis fallback covers a null arguments Bundle and leaves both flags false.
        isDeparture = arguments?.getBoolean("isDepartureTicket", false) ?: false
        isReturn = arguments?.getBoolean("isReturnTicket", false) ?: false

        Logger.log("DATE_CHECK, info is ${flightInfo}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        // The view tree is built in code rather than inflated; the inflater supplies only the
        // context.
        return createView(context)
    }

    private fun createView(context: Context): View {

        // The root FrameLayout stacks the day strip, the swipe-refresh list, the empty state and
        // the sort button; isClickable stops touches from falling through to views underneath.
        this.layout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.background))


            this@FlightResultFragment.rvDays = RecyclerView(context).apply {

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setBackgroundColor(ViewExtensions.getColor(this, R.color.background_gray))

                daysAdapter = DaysAdapter(context)
                adapter = daysAdapter

                // LinearSnapHelper makes the strip settle with the day item nearest the centre
                // snapped into place after a fling.
                val helper = LinearSnapHelper()
                helper.attachToRecyclerView(this)
            }

            addView(DividerView(context), LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT,
                    1.intDpToPx()))
            val daysLayoutParams = LayoutParamsFactory.withMargins(LayoutParamsFactory.matchParent(),
                    64, Gravity.TOP)
            addView(rvDays, daysLayoutParams)

            tvFlightsCount = HSTextView(context, R.font.iran_yekan_bold, 14f, R.color.blue_dark)
            tvFlightsCount.gravity = Gravity.RIGHT

            tvPassengerCount = HSTextView(context, R.font.iran_yekan_light, 14f, R.color.blue)

            this@FlightResultFragment.swipeRefreshLayout = SwipeRefreshLayout(context)
            swipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.orange, R.color.blue_light)
            // The refresh spinner travels down to 112dp, so it appears below the day strip instead
            // of under it.
            swipeRefreshLayout.setProgressViewOffset(false, 0, 112.dpToPxInt())

            rvResults = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // Tapping a flight records it on flightInfo as the departure or the return choice,
                // depending on which leg this fragment shows, then calls presenter.retry(); other
                // item types are ignored.
                val listener: (BillAdapterItem) -> Unit = { item ->
                    if (item is BillAdapterItem.FlightItem) {
                        if (isDeparture && !isReturn) {
                            flightInfo?.selectDeparture(item.flight)
                        }
                        if (isReturn && !isDeparture) {
                            flightInfo?.selectReturn(item.flight)
                        }
                        presenter.retry()
                    }
                }
                resultsAdapter = BillAdapter(ArrayList(), listener)
                resultsAdapter!!.attachTo(this)
                adapter = resultsAdapter
                // Top padding of 64dp leaves room for the day strip and bottom padding of 56dp for
                // the sort button; with clipToPadding off, rows still scroll under both.
                ViewExtensions.setPaddingDp(this, 0, 64, 0, 56)
                clipToPadding = false
            }
            swipeRefreshLayout.addView(rvResults, LayoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent()))
            addView(swipeRefreshLayout, LayoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent()))

            this@FlightResultFragment.emptyStateView = EmptyStateView(context)
            emptyStateView.setLogo(R.drawable.ic_notification)
            emptyStateView.setDescription(context.getString(R.string.flight_result_empty_state_text))
            // INVISIBLE keeps its layout space; showEmptyState and hideEmptyState toggle only this
            // flag.
            emptyStateView.visibility = View.INVISIBLE
            addView(emptyStateView, LayoutParamsFactory.withMargins(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_VERTICAL))

            btnSort = FloatingActionButton(context).apply {
                compatElevation = 0f
                size = FloatingActionButton.SIZE_NORMAL
                supportImageTintList = ColorStateList.valueOf(0xffffffff.toInt())
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_sort))
                supportBackgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.orange_dark))
                // Stays disabled until showFlights has filled the list, so sorting is not offered
                // before any results are in.
                isEnabled = false
            }
            addView(btnSort, LayoutParamsFactory.withGravityAndMargins(LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent(), Gravity.BOTTOM or Gravity.RIGHT, 0f, 0f,
                    16f, 16f))

            // rvDays is added before the swipe layout, so without this it would be drawn beneath
            // the full-screen list.
            rvDays.bringToFront()
        }
        return layout!!
    }

    override fun setUp(view: View) {
        /**
         * adding today
         */
        val calendar = Calendar.getInstance()

        // Re-sets year, month and day to their current values before the calendar is converted to
        // a JDF for today.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        today.sunDate = JDF(calendar)

        /**
         * builds the day list around the selected flight date, at most 50 days on each side
         */
        val startDate = if (isReturn) flightInfo?.startDate!! else today
        // The selected date is the return date for the return leg and the departure date
        // otherwise. The backward extension stops at startDate, which is the chosen departure date
        // when picking the return leg and today otherwise, so no earlier day is offered.
        val fDate = if (isReturn) flightInfo?.endDate else flightInfo?.startDate
        // On a round trip the return date caps how far forward the strip extends.
        val rDate = if (flightInfo?.tripType == TripType.ROUND_TRIP) flightInfo?.endDate else null

        if (fDate != null) {
            val selectedDate = FlightInfo.TravelDate()
            selectedDate.setDate(fDate.day, fDate.month, fDate.year)
            selectedDate.selected = true
            daysList.add(selectedDate)


            // Each later day is inserted at index 0, pushing the selected date right and raising
            // selectedDayIndex. Example: with a return date three days after departure, iterations
            // 1 to 3 add +1, +2 and +3, the loop breaks at 3, and the list is [+3, +2, +1,
            // selected] with selectedDayIndex at 3.
            for (i in 1..50) {
                val date = FlightInfo.TravelDate()
                // A fresh JDF is built from the selected date on every pass and moved i days, so
                // the offsets never build up across iterations.
                val sunDate = JDF(selectedDate.year, selectedDate.month, selectedDate.day)
                sunDate.nextDay(i)
                date.setDate(sunDate.getIranianDay(),
                        sunDate.getIranianMonth(),
                        sunDate.getIranianYear())

                daysList.add(0, date)
                selectedDayIndex++

                if (rDate != null && rDate.year == date.year && rDate.month == date.month &&
                        rDate.day == date.day) {
                    break
                }
            }

            // Earlier days are added only when the selected date is not already the start date;
            // they are appended at the end, so selectedDayIndex stays valid.
            if (startDate.year != selectedDate.year || startDate.month != selectedDate.month ||
                    startDate.day != selectedDate.day) {

                // Steps back one day at a time, at most 50, and stops once it reaches startDate; a
                // start date more than 50 days earlier is cut off.
                for (i in 1..50) {
                    val fDate = FlightInfo.TravelDate()
                    val firstDateSun = JDF(selectedDate.year, selectedDate.month,
                            selectedDate.day)

                    firstDateSun.previousDay(i)
                    fDate.setDate(firstDateSun.getIranianDay(), firstDateSun.getIranianMonth(),
                            firstDateSun.getIranianYear())

                    daysList.add(fDate)

                    if (startDate.year == fDate.year && startDate.month == fDate.month &&
                            startDate.day == fDate.day) {
                        break
                    }
                }
            }

            daysAdapter?.notifyDataSetChanged()
        }

        // Tapping the current day does nothing. Otherwise the old entry is unselected and redrawn
        // through the adapter, the new one is marked and its view restyled directly, the strip
        // re-centres on it, flightInfo gets the new day for this leg and the flights are reloaded.
        ViewExtensions.setOnItemClickListener(rvDays) { item, position ->
            if (position == selectedDayIndex) {
                return@setOnItemClickListener
            }

            daysList[selectedDayIndex].selected = false
            daysAdapter?.notifyItemChanged(selectedDayIndex)
            selectedDayIndex = position
            daysList[selectedDayIndex].selected = true
            (item as? DayItemView)?.updateSelection(true)
            scrollToDay(selectedDayIndex)

            // isDeparture is checked first, so with both flags set only the departure day is
            // updated.
            if (isDeparture) {
                flightInfo?.selectDepartureDay(daysList[selectedDayIndex])
            } else if (isReturn) {
                flightInfo?.selectReturnDay(daysList[selectedDayIndex])
            }

            reloadFlights()
        }

        rvResults.addOnScrollListener(ScrollListener())
        swipeRefreshLayout.setOnRefreshListener { onSwipeRefresh() }
        // Runs after the list is built, so the initially selected day is centred before any data
        // arrives.
        scrollToDay(selectedDayIndex)

        // loadData is requested first, and reloadFlights below then issues getAllFlights, so the
        // presenter receives both calls in that order.
        presenter.loadData()
        btnSort.setOnClickListener { view -> showSortMenu(view) }

        reloadFlights()
    }

    private fun onSwipeRefresh() {
        reloadFlights()
    }

    /**
     * Fired by timeoutRunnable once timeoutMillis pass after a first page without the timer being
     * removed.
     */
    private fun onTimeout() {
        showTimeoutDialog()
    }

    /**
     * Rebuilds the distinct airline list from allFlights, skipping flights without airline info.
     * Duplicates are detected with contains, so they depend on AirlineInfo equality. The result
     * feeds the filter sheet.
     */
    private fun updateAirlines() {
        airlines.clear()
        for (flight in allFlights) {
            flight.airlineInfo?.let {
                if (!airlines.contains(it)) {
                    airlines.add(it)
                }
            }
        }

        Logger.log("airline list: ")
        for (item in airlines) {
            Logger.log(item.toString())
        }
    }

    /**
     * Builds a popup with the three sort options and the current one marked. Picking the option
     * already active only closes the popup; any other choice stores the key and re-sorts.
     */
    private fun showSortMenu(view: View) {
        val popupWindow = PopupWindow(view.context)
        val sortView = SortView(view.context).apply {
            addItem(getString(R.string.sort_by_flight_time), sortType == SORT_TIME, SORT_TIME)
            addItem(getString(R.string.sort_by_price_asc),
                    sortType == SORT_PRICE_ASC, SORT_PRICE_ASC)
            addItem(getString(R.string.sort_by_price_desc),
                    sortType == SORT_PRICE_DESC, SORT_PRICE_DESC)
        }

        popupWindow.contentView = sortView
        sortView.setOnItemClickListener(object : SortView.OnSortItemClickListener {
            override fun onItemClick(tag: String) {
                popupWindow.dismiss()
                if (sortType == tag) {
                    return
                }
                sortType = tag
                applySort()
            }
        })

        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        // PopupWindow supports enterTransition only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.enterTransition = Slide()
        }

        // The negative offsets move the popup 128dp left and 216dp up from the default drop-down
        // position below the button, so it opens over the button.
        popupWindow.showAsDropDown(view, (-128).dpToPxInt(), (-216).dpToPxInt())
    }

    /**
     * The subtraction maps a 1-based month to the array, so month 1 reads index 0 of months.
     */
    private fun getPersianMonth(date: ExpiryDate): String {
        return months.get(date.month - 1)
    }

    /**
     * weekDay is used directly as the index into daysInWeek, so it must fall within the array's
     * bounds.
     */
    private fun getPersianWeekDay(date: ExpiryDate): String {
        return daysInWeek.get(date.weekDay)
    }

    /**
     * Detaches the presenter and cancels the pending timeout, so neither can reach a destroyed
     * view.
     */
    override fun onDestroyView() {
        presenter.detachView()
        handler.removeCallbacks(timeoutRunnable)

        super.onDestroyView()
    }

    /**
     * Attaches this fragment as the presenter's view. The lateinit presenter must be assigned
     * before this runs, or the access throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Starts a fresh load for the current flightInfo. It clears every filter, the filtered list,
     * the adapter items, the selected airlines and the airline list, then asks the presenter for
     * all flights. flightInfo must be non-null because of the !!.
     */
    private fun reloadFlights() {
        getWalletInfo()
        hideEmptyState()
        timeFilter = ""
        seatClassFilter = ""
        typeFilter = ""
        filteredFlights.clear()
        resultsAdapter?.setItems(emptyList())
        selectedAirlines.clear()
        airlines.clear()
        presenter.getAllFlights(flightInfo!!)
    }

    /**
     * Offsets the day so that an 80dp cell sits in the middle of the strip. Example: on a
     * 360dp-wide screen the offset is (360 − 80) / 2 = 140dp, placing the cell between 140dp and
     * 220dp.
     */
    private fun scrollToDay(position: Int) {
        val lineSpacing = ScreenUtils.getScreenWidth(rvDays.context) - 80.dpToPxInt()
        val layoutManager = rvDays.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, lineSpacing / 2)
    }

    /**
     * Retry reloads the flights. Cancel goes back through FlightActivity and does nothing when the
     * host is another activity.
     */
    private fun showTimeoutDialog() {
        activity?.let {
            RetryBottomSheet(it)
                    .setListener(object : RetryBottomSheet.OnRetryListener {
                        override fun onReload() {
                            reloadFlights()
                        }

                        override fun onCancel() {
                            (requireBaseActivity() as? FlightActivity)?.onBackPressed()
                        }
                    })
                    .show()
        }
    }

    /**
     * Opens the filter sheet pre-filled with the current choices and airlines; its result returns
     * through applyFilter.
     */
    fun showFilterSheet() {
        val activity = requireBaseActivity()
        FlightsFilterBottomSheet(activity!!)
                .setFilters(timeFilter, seatClassFilter, typeFilter, airlines, selectedAirlines)
                .setListener(this)
                .show()
    }

    override fun showEmptyState() {
        emptyStateView.visibility = View.VISIBLE
    }

    /**
     * Called once a flight is chosen. It cancels the timeout, then moves from a round-trip
     * departure leg to the return results, and in every other case to showReturnPassengers.
     */
    override fun openResults() {
        handler.removeCallbacks(timeoutRunnable)

        if (flightInfo?.tripType == TripType.ROUND_TRIP && isDeparture && !isReturn) {
            (requireBaseActivity() as FlightActivity).showReturnResult()
        } else {
            (requireBaseActivity() as FlightActivity).showReturnPassengers()
        }
    }

    /**
     * Handles one page of results. Page 0 starts over: the sort button is disabled, allFlights is
     * cleared and the five-minute timer restarts. Only this leg's list is appended, and the
     * adapter is rebuilt from all pages so far.
     */
    override fun showFlights(departureFlights: ArrayList<FlightModel>, returnFlights: ArrayList<FlightModel>, page: Int) {
        swipeRefreshLayout.isRefreshing = false
        if (page == 0) {
            btnSort.isEnabled = false
            allFlights.clear()
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, timeoutMillis)
        }

        if (isReturn) {
            allFlights.addAll(returnFlights)
            // Stamps this fragment's leg flags onto each flight model before wrapping it, together
            // with flightInfo, as an adapter item.
            resultsAdapter?.setItems(allFlights.map {
                it.setDeparture(isDeparture)
                it.setReturn(isReturn)
                BillAdapterItem.FlightItem(it, flightInfo!!)
            })
            // The empty state appears only when page 0 itself is empty; a later empty page keeps
            // the earlier results and hides it.
            if (page == 0 && returnFlights.isEmpty()) {
                showEmptyState()
            } else {
                hideEmptyState()
            }

            updateAirlines()
        } else {
            allFlights.addAll(departureFlights)
            resultsAdapter?.setItems(allFlights.map {
                it.setDeparture(isDeparture)
                it.setReturn(isReturn)
                BillAdapterItem.FlightItem(it, flightInfo!!)
            })

            if (page == 0 && departureFlights.isEmpty()) {
                showEmptyState()
            } else {
                hideEmptyState()
            }

            updateAirlines()
        }
        tvPassengerCount.text = getString(R.string.flight_passenger_count, flightInfo?.passengerCount
                ?: 0)
        updateFlightsCount(allFlights.size)
        // Sorting runs after each page, so newly added rows follow the current sortType.
        btnSort.isEnabled = true
        applySort()

        showLoading()
    }

    /**
     * One-way trips use the plain count. Other trips use the departure or return wording according
     * to the flags, falling back to the plain count when neither flag is set.
     */
    private fun updateFlightsCount(flightCount: Int) {
        if (flightInfo?.tripType == TripType.ONE_WAY) {
            tvFlightsCount.text = getString(R.string.flights_count,
                    flightCount)
        } else if (isDeparture) {
            tvFlightsCount.text = getString(R.string.departure_flights_count,
                    flightCount)
        } else if (isReturn) {
            tvFlightsCount.text = getString(R.string.return_flights_count,
                    flightCount)
        } else {
            tvFlightsCount.text = getString(R.string.flights_count, flightCount)
        }
    }

    override fun hideEmptyState() {
        emptyStateView.visibility = View.INVISIBLE
    }

    /**
     * Adapter for the day strip. It reads daysList from the enclosing fragment, hence inner.
     */
    inner class DaysAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * Every holder wraps a new DayItemView with an 8dp top margin and 4dp side margins; the
         * view fixes its own size in onMeasure.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = DayItemView(context)
            val layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = 8.dpToPxInt()
            layoutParams.leftMargin = 4.dpToPxInt()
            layoutParams.rightMargin = 4.dpToPxInt()

            view.layoutParams = layoutParams

            return DayViewHolder(view)
        }

        inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun getItemCount(): Int {
            return daysList.size
        }

        /**
         * The title is the weekday name and the subtitle is the day number followed by the month
         * name, joined with a space by the "%s %s" format.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val week_day = getPersianWeekDay(daysList[position])
            val month = getPersianMonth(daysList[position])
            (holder.itemView as DayItemView).setValues(week_day,
                    String.format("%s %s", daysList[position].day, month))

            (holder.itemView as DayItemView).updateSelection(daysList[position].selected)
        }

        /**
         * All cells share one view type.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    /**
     * Sorts the adapter's item list in place according to sortType and refreshes the list; for
     * descending price the sort is skipped when fewer than two items exist.
     */
    private fun applySort() {
        try {
            if (sortType == SORT_TIME) {
                resultsAdapter?.items?.sortWith(TimeComparator())
                resultsAdapter?.notifyDataSetChanged()
            } else if (sortType == SORT_PRICE_ASC) {
                resultsAdapter?.items?.sortWith(PriceAscComparator())
                resultsAdapter?.notifyDataSetChanged()
            } else if (sortType == SORT_PRICE_DESC) {
                resultsAdapter?.items?.let {
                    if (it.size > 1) {
                        it.sortWith(PriceDescComparator())
                    }
                }
                resultsAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Orders by flight.time through compareValues, which places null values before non-null ones.
     */
    private class TimeComparator : Comparator<BillAdapterItem> {
        override fun compare(o1: BillAdapterItem, o2: BillAdapterItem): Int {
            val flight1 = o1 as BillAdapterItem.FlightItem
            val flight2 = o2 as BillAdapterItem.FlightItem
            return compareValues(flight1.flight.time, flight2.flight.time)
        }
    }

    /**
     * Orders by adult fare; compareValues puts flights lacking a price or adult fare first.
     */
    private class PriceAscComparator : Comparator<BillAdapterItem> {
        override fun compare(o1: BillAdapterItem, o2: BillAdapterItem): Int {
            val flight1 = o1 as BillAdapterItem.FlightItem
            val flight2 = o2 as BillAdapterItem.FlightItem
            return compareValues(flight1.flight.price?.adult, flight2.flight.price?.adult)
        }
    }

    /**
     * The arguments are swapped to reverse the order, so the highest adult fare comes first and
     * flights without one end up last.
     */
    private class PriceDescComparator : Comparator<BillAdapterItem> {
        override fun compare(o1: BillAdapterItem, o2: BillAdapterItem): Int {
            val flight1 = o1 as BillAdapterItem.FlightItem
            val flight2 = o2 as BillAdapterItem.FlightItem
            return compareValues(flight2.flight.price?.adult, flight1.flight.price?.adult)
        }
    }

    /**
     * Day cell of fixed size that paints its own rounded background behind two stacked labels;
     * updateSelection switches the fill, text colour and typeface between the selected and normal
     * looks.
     */
    class DayItemView(context: Context) : LinearLayout(context) {

        private val fixedWidth = 80.dpToPxInt()
        private var fixedHeight = 50.dpToPxInt()

        private val bgColor = context.getColorCompat(R.color.white)
        private val selectedBgColor = context.getColorCompat(R.color.orange_dark)
        private val textColor = context.getColorCompat(R.color.white)
        private val dimTextColor = context.getColorCompat(R.color.line_gray_dark)

        private val boldTypeface: Typeface = FontUtils.getTypeface(context)
        private val normalTypeface: Typeface = FontUtils.getTypeface(context)

        /**
         * Radius used for both corners of the round rect drawn in dispatchDraw.
         */
        private val cornerRadius = 8.intDpToPx()

        /**
         * Set in onSizeChanged and drawn with paint, whose colour updateSelection swaps.
         */
        private val rect = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            style = Paint.Style.FILL
        }

        private val titleView: TextView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = boldTypeface
            setTextColor(textColor)
        }

        private val subtitleView: TextView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            typeface = boldTypeface
            setTextColor(textColor)
            setPadding(0, 0, 0, 2.dpToPxInt())
        }

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            addView(titleView, LayoutParamsFactory.createLinear(
                    LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent()))
            addView(subtitleView, LayoutParamsFactory.createLinear(
                    LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent()))
        }

        /**
         * Swaps fill colour, text colour and typeface, then invalidates so that dispatchDraw
         * repaints the background with the new paint colour.
         */
        fun updateSelection(selected: Boolean) {
            if (selected) {
                paint.color = selectedBgColor
                titleView.setTextColor(textColor)
                subtitleView.setTextColor(textColor)
                titleView.typeface = boldTypeface
                subtitleView.typeface = boldTypeface
                invalidate()
            } else {
                paint.color = bgColor
                titleView.typeface = normalTypeface
                subtitleView.typeface = normalTypeface
                titleView.setTextColor(dimTextColor)
                subtitleView.setTextColor(dimTextColor)
                invalidate()
            }
        }

        /**
         * The background is drawn before super, so the labels render on top of it.
         */
        override fun dispatchDraw(canvas: Canvas?) {
            canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            super.dispatchDraw(canvas)
        }

        /**
         * Ignores the parent's specs and forces exactly 80dp by 50dp; the centring in scrollToDay
         * relies on this 80dp width.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY))
        }

        /**
         * The rect stops 4dp above the bottom, leaving a gap under each cell; a 50dp-tall cell,
         * for example, is filled from 0 to 46dp.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            rect.set(0f, 0f, w.toFloat(), h - 4.intDpToPx())
        }

        fun setValues(title: String, subtitle: String) {
            titleView.text = title
            subtitleView.text = subtitle
        }

    }

    /**
     * Called by the filter sheet. It stores the choices so the sheet can reopen with them, then
     * keeps only flights from allFlights that pass all four match checks. It shows them, updates
     * the count, scrolls to the top when any remain and reapplies the current sort.
     */
    override fun applyFilter(time: String, seatClass: String, type: String, mSelectedAirLines: HashMap<String, Boolean>) {
        timeFilter = time
        seatClassFilter = seatClass
        typeFilter = type
        selectedAirlines.clear()
        selectedAirlines.putAll(mSelectedAirLines)

        Logger.log("airline list selected")
        println(mSelectedAirLines)

        filteredFlights.clear()
        filteredFlights.addAll(allFlights.filter {
            it.matchesTime(time) && it.matchesSeatClass(seatClass)
                    && it.matchesType(type) && it.matchesAirlines(selectedAirlines)
        })
        resultsAdapter?.run {
            setItems(filteredFlights.map {
                // These calls reapply each flight's own current flags, unlike showFlights, which
                // uses this fragment's flags.
                it.setDeparture(it.isDeparture)
                it.setReturn(it.isReturn)
                BillAdapterItem.FlightItem(it, flightInfo!!)
            })
        }
        updateFlightsCount(filteredFlights.size)

        if (filteredFlights.size > 0) {
            rvResults.scrollToPosition(0)
        }
        applySort()
    }

    /**
     * Only logs scroll state changes and offsets; it leaves the list unchanged.
     */
    private class ScrollListener(): RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Logger.log("FlightResultFragment, recycler view onScrollStateChanged: $newState")
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            Logger.log("FlightResultFragment, recycler view scrolled: $dx , $dy")
            super.onScrolled(recyclerView, dx, dy)
        }
    }
}
