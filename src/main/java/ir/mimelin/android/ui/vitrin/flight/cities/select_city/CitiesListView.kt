/*
 * Builds a full-screen flight city picker in code: an origin row and a destination row with inputs
 * and clear buttons, a back button, a short list of recent picks and the full city list. Cities
 * arrive through setDataSet into allData and recent carriers through setLastSelectedItems into
 * headerItems. Typing in either input puts CitiesAdapter into search mode, which filters a copy of
 * allData on a Timer thread and posts the matches back through Base.mainHandler. A tap in either
 * list writes the chosen Carrier into the shared FlightInfo as origin or destination, chosen by
 * isOriginActive and isDestinationActive, and calls the finish listener when a pick completes the
 * pair. setFlightInfo must be called before the user picks, because every write goes through
 * flightInfo with a safe call and does nothing while it is null.
 */
package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import splitties.views.backgroundColorResource
import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.getActionBarHeight
import app.ui.ext.getDimen
import app.ui.ext.getDividerHeight
import app.ui.ext.setCursorColor
import app.ui.ext.setOnItemClickListener
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableItemBackground

import ir.mimelin.android.Base
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.HSTextView

import java.util.Timer
import java.util.TimerTask

import app.bill.LayoutParamsFactory

import flight.Carrier
import flights.FlightInfo


import app.ui.ViewFactories

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be built in code.
 * isOriginClick and isDestinationClick choose which input starts active.
 */
@SuppressLint("ViewConstructor")
class CitiesListView(
        context: Context,
        private val isOriginClick: Boolean,
        private val isDestinationClick: Boolean
) : ConstraintLayout(context) {

    /**
     * Invoked after a destination pick, or after an origin pick when a destination is already set.
     * If it is null, an origin pick with a destination already set goes on to the destination step
     * instead of finishing.
     */
    private var finishListener: (() -> Unit)? = null
    /**
     * Result object shared with the caller; picks change its origin and destination in place.
     */
    private var flightInfo: FlightInfo? = null

    private var isSearching = false
    private var isTyping = false

    /**
     * Declared above selectedList and citiesList, whose initializers read these adapters. Kotlin
     * runs property initializers top to bottom, so moving these below would hand the lists an
     * uninitialised (null) adapter.
     */
    private val citiesAdapter: CitiesAdapter = CitiesAdapter(context)

    private val headerAdapter: HeaderAdapter = HeaderAdapter(context)

    /**
     * Full, unfiltered city list. It is replaced only through CitiesAdapter.replaceCities and is
     * read directly whenever the adapter is not searching.
     */
    private val allData: ArrayList<CitiesListActivity.CityListItem> = arrayListOf()

    /**
     * Mode flags that every pick handler checks, origin first, so origin wins if both are true. An
     * origin pick switches to destination mode. A destination pick leaves both false, so later
     * taps do nothing until a clear button sets one of them again.
     */
    private var isOriginActive = isOriginClick
    private var isDestinationActive = isDestinationClick

    /**
     * Backs selectedList; HeaderAdapter shows only the first three entries.
     */
    private val headerItems: ArrayList<HeaderItem> = arrayListOf()

    /**
     * Row holding clearOriginButton and then originInput. It is given the action-bar height, and
     * setupListeners hides it when the view starts in destination mode.
     */
    private val originContainer: LinearLayout =
            LinearLayout(context).apply {
                backgroundColorResource = R.color.cities_list_background
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

    /**
     * Stacked under the origin row; it is shown after an origin pick and hidden while no
     * destination is set.
     */
    private val destinationContainer: LinearLayout =
            LinearLayout(context).apply {
                backgroundColorResource = R.color.cities_list_background
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

    /**
     * 32dp square pinned to the top-right corner over the origin row; its action comes from
     * setOnBackButtonClickListener.
     */
    private val backButton: ImageView =
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_arrow_back_new))
                setColorFilter(context.getColorCompat(R.color.action_color))
                setPaddingDp(8, 8, 8, 8)
                setSelectableItemBackground()
            }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space and the input beside it does not
     * shift when it appears after text is entered.
     */
    private val clearOriginButton: ImageView =
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_ignored_xcross_24))
                setColorFilter(context.getColorCompat(R.color.action_color))
                setPaddingDp(8, 8, 8, 8)
                setSelectableItemBackground()
                visibility = View.INVISIBLE
            }

    private val clearDestinationButton: ImageView =
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_ignored_xcross_24))
                setColorFilter(context.getColorCompat(R.color.action_color))
                setPaddingDp(8, 8, 8, 8)
                setSelectableItemBackground()
                visibility = View.INVISIBLE
            }

    /**
     * Its text changes go through originWatcher. Code that sets the text itself removes the
     * watcher first, so filling in a chosen title does not start a search.
     */
    private val originInput: EditText =
            EditText(context).apply {
                background = null
                setCursorColor(getDimen(R.color.status_icon_default))
                typeface = FontUtils.getTypeface(context)
                hint = context.getString(R.string.search_origin_hint)
                setHintTextColor(context.getColorCompat(R.color.status_icon_default))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(context.getColorCompat(R.color.item_title_text))
            }

    private val destinationInput: EditText =
            EditText(context).apply {
                background = null
                setCursorColor(getDimen(R.color.status_icon_default))
                typeface = FontUtils.getTypeface(context)
                hint = context.getString(R.string.search_destination_hint)
                setHintTextColor(context.getColorCompat(R.color.status_icon_default))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(context.getColorCompat(R.color.item_title_text))
            }

    /**
     * Recent picks; it is hidden while a search is running and shown again by showCityList.
     */
    private val selectedList: RecyclerView =
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = headerAdapter
            }

    private val divider: DividerView = DividerView(context)

    /**
     * Shows allData or the search matches, depending on CitiesAdapter's searching flag.
     */
    private val citiesList: RecyclerView =
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = citiesAdapter
            }

    /**
     * Only afterTextChanged acts. Any non-empty text enters search mode with that text as the
     * query; empty text returns to the full list. Example: typing "p" runs search("p"), and
     * deleting it back to "" calls showCityList, which brings back the recent list.
     */
    private val originWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (originInput.length() != 0) {
                isTyping = true
                isSearching = true
                citiesAdapter.setSearching(true)
                citiesAdapter.search(originInput.text.toString())
                clearOriginButton.visibility = View.VISIBLE
                // The transition has to start before the visibility changes, because it records
                // the current layout as the start of the animation.
                TransitionManager.beginDelayedTransition(this@CitiesListView)
                selectedList.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                showCityList()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Mirrors originWatcher. Both feed the same adapter, so the list shows matches for whichever
     * input changed last.
     */
    private val destinationWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (destinationInput.length() != 0) {
                isTyping = true
                isSearching = true
                citiesAdapter.setSearching(true)
                citiesAdapter.search(destinationInput.text.toString())
                clearDestinationButton.visibility = View.VISIBLE
                TransitionManager.beginDelayedTransition(this@CitiesListView)
                selectedList.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                showCityList()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // Ids are generated before any ConstraintSet runs, because connections are keyed by id and
        // ConstraintSet.clone requires every child to have one.
        id = View.generateViewId()
        setBackgroundColor(getDimen(R.color.screen_background))

        originContainer.id = View.generateViewId()
        destinationContainer.id = View.generateViewId()
        backButton.id = View.generateViewId()
        selectedList.id = View.generateViewId()
        divider.id = View.generateViewId()
        citiesList.id = View.generateViewId()

        // Clear button first, then the input weighted to fill the rest of the row. The 56dp right
        // margin leaves room for the back button, which is 32dp wide with an 8dp margin.
        originContainer.addView(clearOriginButton, LayoutParamsFactory.linear(32, 32).apply { leftMargin = dpToPxInt(8) })
        originContainer.addView(originInput, LayoutParamsFactory.linear(0, LayoutParamsFactory.MATCH_PARENT).apply {
            weight = 1f
            rightMargin = dpToPxInt(56)
            leftMargin = dpToPxInt(16)
        })

        destinationContainer.addView(clearDestinationButton, LayoutParamsFactory.linear(32, 32).apply { leftMargin = dpToPxInt(8) })
        destinationContainer.addView(destinationInput, LayoutParamsFactory.linear(0, LayoutParamsFactory.MATCH_PARENT).apply {
            weight = 1f
            rightMargin = dpToPxInt(56)
            leftMargin = dpToPxInt(16)
        })

        // Only created here; it needs an id for the constraint block at the end of init.
        val firstDivider = ViewFactories.createDivider(context).apply {
            id = View.generateViewId()
        }

        // MATCH_CONSTRAINT widths are filled by the left and right connections made below.
        addView(originContainer, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                context.getActionBarHeight()))

        addView(destinationContainer, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                context.getActionBarHeight()))

        addView(backButton, ConstraintLayout.LayoutParams(
                dpToPxInt(32),
                dpToPxInt(32)))

        addView(selectedList, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT))

        addView(divider, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT))

        addView(citiesList, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))

        addView(firstDivider, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                context.getDividerHeight()))

        // Each block clones the constraints already applied, adds its own connections and applies
        // them, so earlier blocks carry forward.
        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(backButton.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, dpToPxInt(8))
            connect(backButton.id, ConstraintSet.TOP, id, ConstraintSet.TOP, dpToPxInt(8))
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(originContainer.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 0)
            connect(originContainer.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 0)
            connect(originContainer.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(destinationContainer.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 0)
            connect(destinationContainer.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 0)
            // When the origin row is GONE, ConstraintLayout collapses it to zero size, so this row
            // moves up to the top.
            connect(destinationContainer.id, ConstraintSet.TOP, originContainer.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(selectedList.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 0)
            connect(selectedList.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 0)
            connect(selectedList.id, ConstraintSet.TOP, destinationContainer.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(divider.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 0)
            connect(divider.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 0)
            connect(divider.id, ConstraintSet.TOP, selectedList.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        // Top is tied to selectedList and bottom to the parent, with a MATCH_CONSTRAINT height, so
        // the list fills what remains and moves up when selectedList is GONE.
        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(citiesList.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 0)
            connect(citiesList.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 0)
            connect(citiesList.id, ConstraintSet.TOP, selectedList.id, ConstraintSet.BOTTOM, 0)
            connect(citiesList.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        // Only a top connection, which places it under the destination row.
        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(firstDivider.id, ConstraintSet.TOP, destinationContainer.id, ConstraintSet.BOTTOM)
            applyTo(this@CitiesListView)
        }

        // Runs last because it hides rows and moves focus, which needs the children and
        // constraints in place.
        setupListeners()
    }

    /**
     * Search mode is not reset here. While searching, the list keeps showing searchResult until
     * the next query runs.
     */
    fun setDataSet(data: ArrayList<CitiesListActivity.CityListItem>) {
        citiesAdapter.replaceCities(data)
    }

    fun setFinishListener(callback: () -> Unit) {
        finishListener = callback
    }

    fun setFlightInfo(info: FlightInfo) {
        flightInfo = info
    }

    fun setOnBackButtonClickListener(callback: () -> Unit) {
        backButton.setOnClickListener { callback() }
    }

    /**
     * Replaces the recent list with one HeaderItem of type 3 per carrier, the only type
     * HeaderAdapter binds and reacts to. Example: five carriers give five items, of which three
     * are shown.
     */
    fun setLastSelectedItems(lastSelectedItems: ArrayList<Carrier>) {
        headerItems.clear()
        headerItems.addAll(lastSelectedItems.flatMap {
            listOf(HeaderItem().apply {
                type = 3
                city = it
            })
        })
        headerAdapter.notifyDataSetChanged()
    }

    /**
     * Pick handler for the recent list; position indexes headerItems.
     */
    private fun selectCity(position: Int) {
        if (isOriginActive) {
            isOriginActive = false
            flightInfo?.origin = headerAdapter.getHeaderItem(position).city
            // Finishes at once when the destination is already chosen, for example after the
            // origin alone was cleared and picked again.
            if (flightInfo?.destination != null && finishListener != null) {
                finishListener?.invoke()
                return
            }
            // Watcher is detached around setText so showing the chosen title does not run a
            // search, then attached again.
            originInput.removeTextChangedListener(originWatcher)
            originInput.setText(flightInfo?.origin?.title ?: "")
            clearOriginButton.visibility = View.VISIBLE
            originInput.addTextChangedListener(originWatcher)
            showDestinationContainer()
            destinationInput.requestFocus()
            isDestinationActive = true
        } else if (isDestinationActive) {
            isDestinationActive = false
            flightInfo?.destination = headerAdapter.getHeaderItem(position).city
            finishListener?.invoke()
        }
    }

    /**
     * Leaves search mode: the adapter goes back to allData, search(null) cancels any pending
     * search timer, both clear buttons are hidden, and the recent list and divider return.
     */
    private fun showCityList() {
        citiesAdapter.setSearching(false)
        citiesAdapter.search(null)
        clearOriginButton.visibility = View.INVISIBLE
        clearDestinationButton.visibility = View.INVISIBLE
        TransitionManager.beginDelayedTransition(this)
        selectedList.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
    }

    /**
     * The visibility helpers below animate through a delayed transition on this layout.
     */
    private fun showDestinationContainer() {
        TransitionManager.beginDelayedTransition(this)
        destinationContainer.visibility = View.VISIBLE
    }

    private fun hideDestinationContainer() {
        TransitionManager.beginDelayedTransition(this)
        destinationContainer.visibility = View.GONE
    }

    private fun hideOriginContainer() {
        TransitionManager.beginDelayedTransition(this)
        originContainer.visibility = View.GONE
    }

    /**
     * Returns to origin mode. A destination that is already chosen is kept, so the next origin
     * pick can finish immediately.
     */
    private fun onOriginClearClick(v: View) {
        originInput.removeTextChangedListener(originWatcher)
        originInput.setText(null)
        originInput.addTextChangedListener(originWatcher)
        flightInfo?.origin = null
        isOriginActive = true
        isDestinationActive = false
        originInput.requestFocus()
        // Without a destination, the destination row is hidden and emptied, so the flow restarts
        // at the origin step.
        if (flightInfo?.destination == null) {
            hideDestinationContainer()
            destinationInput.setText(null)
        }
        showCityList()
    }

    /**
     * Returns to destination mode and keeps the chosen origin.
     */
    private fun onDestinationClearClick(v: View) {
        destinationInput.removeTextChangedListener(destinationWatcher)
        destinationInput.setText(null)
        destinationInput.addTextChangedListener(destinationWatcher)
        flightInfo?.destination = null
        isOriginActive = false
        isDestinationActive = true
        destinationInput.requestFocus()
        showCityList()
    }

    private fun setupListeners() {
        Logger.log("CITIES: $isOriginActive , $isDestinationActive , $isOriginClick , $isDestinationClick")
        // position is resolved through getCity, so it indexes whichever list the adapter is
        // showing, filtered or full.
        citiesList.setOnItemClickListener { _, position ->
            if (isOriginActive) {
                isOriginActive = false
                flightInfo?.origin = citiesAdapter.getCity(position).carrier
                if (flightInfo?.destination != null && finishListener != null) {
                    finishListener?.invoke()
                    return@setOnItemClickListener
                }
                originInput.removeTextChangedListener(originWatcher)
                originInput.setText(flightInfo?.origin?.title ?: "")
                // The watcher is detached at this point, so setText cannot trigger the return to
                // the full list; showCityList does it here instead.
                showCityList()
                clearOriginButton.visibility = View.VISIBLE
                originInput.addTextChangedListener(originWatcher)
                showDestinationContainer()
                destinationInput.requestFocus()
                isDestinationActive = true
            } else if (isDestinationActive) {
                isDestinationActive = false
                flightInfo?.destination = citiesAdapter.getCity(position).carrier
                destinationInput.removeTextChangedListener(destinationWatcher)
                destinationInput.setText(flightInfo?.destination?.title ?: "")
                clearDestinationButton.visibility = View.VISIBLE
                destinationInput.addTextChangedListener(destinationWatcher)
                finishListener?.invoke()
            }
        }

        clearOriginButton.setOnClickListener(::onOriginClearClick)
        clearDestinationButton.setOnClickListener(::onDestinationClearClick)

        // Runs inside init, before setFlightInfo can be called, so flightInfo is still null and
        // the let blocks do nothing. Destination mode hides the origin row and focuses the
        // destination input; origin mode focuses the origin input and hides the destination row.
        if (isDestinationActive) {
            hideOriginContainer()
            destinationInput.requestFocus()
            flightInfo?.destination?.let {
                destinationInput.setText(it.title)
            }
        }

        if (isOriginActive) {
            originInput.requestFocus()
            flightInfo?.destination?.let {
                destinationInput.setText(it.title)
            } ?: hideDestinationContainer()
        }
        // Watchers are attached last, so the setText calls above do not start searches.
        originInput.addTextChangedListener(originWatcher)
        destinationInput.addTextChangedListener(destinationWatcher)
    }

    /**
     * Inner class: it reads and replaces the outer allData, and its search timer scans a copy of
     * that list.
     */
    inner class CitiesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Timer of the most recent query, cancelled when a new query arrives or when search(null)
         * is called.
         */
        private var searchTimer: Timer? = null

        /**
         * Chooses the source list for getCity and getItemCount, so the two always agree.
         */
        private var isSearching = false
        /**
         * Replaced only on the main thread in postResults, and cleared by search(null).
         */
        private var searchResult = arrayListOf<CitiesListActivity.CityListItem>()
        private var searchNames = arrayListOf<CharSequence>()

        private inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        fun replaceCities(data: ArrayList<CitiesListActivity.CityListItem>) {
            allData.clear()
            allData.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Example: while searching with two matches, position 1 is the second match, not
         * allData[1].
         */
        fun getCity(position: Int) = if (isSearching) searchResult[position] else allData[position]

        override fun getItemViewType(position: Int) = getCity(position).type

        /**
         * Type 4 rows get a CitiesListItemView; any other type gets a blank View.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView =
                    when (viewType) {
                        4 ->
                            CitiesListItemView(context).apply {
                                layoutParams = RecyclerView.LayoutParams(
                                        RecyclerView.LayoutParams.MATCH_PARENT,
                                        RecyclerView.LayoutParams.WRAP_CONTENT)
                            }
                        else -> null
                    } ?: View(context)
            return CityViewHolder(itemView)
        }

        /**
         * Only type 4 rows are filled; a missing carrier shows empty title and subtitle.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Logger.log("SEARCHING3 : position = $position , searching = $isSearching")
            when (getItemViewType(position)) {
                4 ->
                    (holder.itemView as? CitiesListItemView)?.apply {
                        val city = getCity(position).carrier
                        val title = city?.title ?: ""
                        val subtitle = city?.subtitle ?: ""
                        setValues(title, subtitle)
                    }
            }
        }

        override fun getItemCount() = if (isSearching) searchResult.size else allData.size

        // Filters allData on a timer thread after a short delay; results are posted to the main thread
        fun search(query: String?) {
            // Cancelling the previous timer means its task never runs if it has not started yet;
            // any exception from cancel is ignored.
            try {
                searchTimer?.cancel()
            } catch (ignored: Exception) {
            }
            // A null query clears the results at once on the calling thread; showCityList relies
            // on this path.
            if (query == null) {
                searchResult.clear()
                searchNames.clear()
                notifyDataSetChanged()
            } else {
                val timer = Timer()
                searchTimer = timer
                // The copy is taken on the calling thread, so the timer thread scans a fixed list
                // even if replaceCities clears allData meanwhile.
                val snapshot = ArrayList(allData)
                // Scheduled with a 200ms delay and a 300ms period, but the task cancels its own
                // timer first, so it runs at most once. Example: typing "p", "pa" and "par" 100ms
                // apart leaves only the "par" task to run, 200ms after the last key.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            timer.cancel()
                            // Identity check, so a newer timer stored by a later call is not
                            // cleared.
                            if (searchTimer === timer) searchTimer = null
                        } catch (ignored: Exception) {
                        }
                        // Trims spaces and control characters, then lowercases. Example: " PAR "
                        // becomes "par". A query of only spaces becomes empty and posts an empty
                        // result, so the list shows nothing.
                        val lowerCaseSearch = query.trim { it <= ' ' }.lowercase()
                        if (lowerCaseSearch.isEmpty()) {
                            postResults(arrayListOf(), arrayListOf())
                            return
                        }
                        // A single word, so the inner loop runs once per city. A city matches when
                        // its lowercased title contains the word, and matches keep their allData
                        // order. Example: "par" matches "Paris" but not "Lyon".
                        val searchWords: Array<String?> = arrayOf(lowerCaseSearch)
                        val result: ArrayList<CitiesListActivity.CityListItem> = arrayListOf()
                        val names: ArrayList<CharSequence> = arrayListOf()
                        for (a in 0 until snapshot.size) {
                            val city = snapshot[a]
                            val name = city.carrier?.title ?: ""
                            var found = false
                            for (word in searchWords) {
                                if (word == null) {
                                    continue
                                }
                                if (name.lowercase().contains(word)) {
                                    found = true
                                }
                                if (found) {
                                    // names is filled in parallel with result, one title per
                                    // matched city.
                                    names.add(name)
                                    result.add(city)
                                    break
                                }
                            }
                        }
                        postResults(result, names)
                    }
                }, 200, 300)
            }
        }

        /**
         * Does nothing when the value is unchanged, which avoids a redundant full rebind.
         */
        fun setSearching(value: Boolean) {
            if (isSearching == value) return
            isSearching = value
            notifyDataSetChanged()
        }

        /**
         * Swaps in new lists on the main thread, where RecyclerView reads them, instead of
         * mutating the existing lists from the timer thread. If Base.mainHandler is null, nothing
         * is delivered.
         */
        private fun postResults(cities: ArrayList<CitiesListActivity.CityListItem>, names: ArrayList<CharSequence>) {
            Logger.log("SEARCHING : cities size = ${cities.size} ")
            Base.mainHandler?.post {
                searchResult = cities
                searchNames = names
                notifyDataSetChanged()
                Logger.log("SEARCHING2 : searchResult size = ${searchResult.size} ")
            }
        }
    }

    /**
     * Reads the outer headerItems and routes row taps to selectCity.
     */
    inner class HeaderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            init {
                // Set once per holder; adapterPosition is read at click time, so a recycled holder
                // reports the row it currently shows.
                itemView.setOnClickListener(::onHeaderClick)
            }

            private fun onHeaderClick(v: View) {
                // Only type 3 items react to taps.
                if (headerItems[adapterPosition].type == 3) {
                    selectCity(adapterPosition)
                }
            }
        }

        fun getHeaderItem(position: Int): HeaderItem {
            return headerItems[position]
        }

        override fun getItemViewType(position: Int) = headerItems[position].type

        /**
         * Every view type gets a SelectedCityItemView; binding fills only type 3.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = SelectedCityItemView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            return HeaderViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // Type 3 rows show the carrier with a history icon tinted status_icon_default.
                3 ->
                    (holder.itemView as SelectedCityItemView).apply {
                        val city = getHeaderItem(position).city
                        val title = city?.title ?: ""
                        val subtitle = city?.subtitle ?: ""
                        setValues(title, subtitle, R.drawable.ic_history_24, R.color.status_icon_default)
                    }
            }
        }

        /**
         * Caps the count at three: five items show three, two items show two.
         */
        override fun getItemCount() = if (headerItems.size < 3) headerItems.size else 3
    }

    /**
     * Mutable pair of row type and carrier; setLastSelectedItems is the only shown code that sets
     * type, always to 3.
     */
    class HeaderItem {
        var type: Int = 0
        var city: Carrier? = null

        companion object
    }

    /**
     * 64dp-tall row: a title and subtitle column, a delete button on the left that starts hidden,
     * and an optional icon painted on the right in onDraw.
     */
    class SelectedCityItemView(context: Context)
        : FrameLayout(context) {

        private val borderPaint: Paint
        private var iconDrawable: Drawable? = null
        private val titleView: HSTextView
        private val subtitleView: HSTextView
        private val deleteButton: ImageView

        init {

            // ViewGroups skip onDraw by default; without this line the icon would never be
            // painted.
            setWillNotDraw(false)

            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = context.getColorCompat(R.color.cities_list_border)
            borderPaint.strokeWidth = intDpToPx(1)

            setSelectableItemBackground()
            titleView = HSTextView(context, R.font.title_font, 15f, R.color.option_text)
            subtitleView = HSTextView(context, R.font.subtitle_font, 14f, R.color.info_text)
            // The 60dp right margin keeps the text clear of the icon, which is 24dp wide and ends
            // 12dp from the right edge.
            addView(
                    LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_VERTICAL
                        addView(titleView,
                                LayoutParamsFactory.linear(
                                        LayoutParamsFactory.MATCH_PARENT,
                                        LayoutParamsFactory.WRAP_CONTENT).apply {
                                    rightMargin = dpToPxInt(60)
                                    leftMargin = dpToPxInt(8)
                                    bottomMargin = dpToPxInt(2)
                                })
                        addView(subtitleView,
                                LayoutParamsFactory.linear(
                                        LayoutParamsFactory.MATCH_PARENT,
                                        LayoutParamsFactory.WRAP_CONTENT).apply {
                                    rightMargin = dpToPxInt(60)
                                    topMargin = dpToPxInt(2)
                                    leftMargin = dpToPxInt(8)
                                })
                    },
                    LayoutParamsFactory.frame(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT))

            // Starts INVISIBLE; setVisibleDelete toggles it, and setDeleteListener supplies its
            // action.
            deleteButton = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_bin_18))
                setSelectableItemBackground()
                setColorFilter(context.getColorCompat(R.color.cancel_text))
                visibility = View.INVISIBLE
            }
            addView(deleteButton,
                    LayoutParamsFactory.frame(32, 32, Gravity.LEFT or Gravity.CENTER_VERTICAL).apply {
                        leftMargin = dpToPxInt(16)
                    })

        }

        /**
         * The icon is drawn before super.onDraw, and children are drawn after that in
         * dispatchDraw, so the text views sit over it.
         */
        override fun onDraw(canvas: Canvas?) {
            if (canvas != null) {
                iconDrawable?.draw(canvas)
            }
            super.onDraw(canvas)
        }

        /**
         * res 0 keeps the current icon; color 0 falls back to brand_color. Bounds use the current
         * width, which is 0 before the first layout, and onSizeChanged corrects them. Example:
         * width 1080px at density 3 gives bounds (972, 36, 1044, 108).
         */
        fun setValues(title: String, subtitle: String, res: Int = 0, color: Int = 0) {
            titleView.text = title
            subtitleView.text = subtitle

            if (res != 0) {
                iconDrawable = context.getDrawableOrNull(res)
                iconDrawable?.setColorFilter(context.getColorCompat(if (color == 0) R.color.brand_color else color), PorterDuff.Mode.SRC_ATOP)
                iconDrawable?.setBounds(width - dpToPxInt(36), dpToPxInt(12), width - dpToPxInt(12), dpToPxInt(36))
                invalidate()
            }
        }

        /**
         * Height is forced to exactly 64dp, whatever the parent asks for; the width spec is passed
         * through.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(dpToPxInt(64), View.MeasureSpec.EXACTLY))
        }

        /**
         * Recomputes the icon bounds from the new width, using the same formula as setValues.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            iconDrawable?.setBounds(w - dpToPxInt(36), dpToPxInt(12), w - dpToPxInt(12), dpToPxInt(36))
        }

        fun setDeleteListener(callback: () -> Unit) {
            deleteButton.setOnClickListener { callback() }
        }

        fun setVisibleDelete(visible: Boolean) {
            (if (visible) View.VISIBLE else View.GONE).also {
                deleteButton.visibility = it
            }
            invalidate()
        }

    }

    /**
     * 64dp two-line row used for type 4 city rows in CitiesAdapter.
     */
    class CitiesListItemView(context: Context)
        : LinearLayout(context) {

        private val titleView: HSTextView
        private val subtitleView: HSTextView

        init {
            setSelectableItemBackground()

            // Clickable so the selectable background shows its pressed state.
            isClickable = true
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL

            titleView = HSTextView(context, R.font.title_font, 15f, R.color.option_text)
            subtitleView = HSTextView(context, R.font.subtitle_font, 14f, R.color.info_text)
            addView(titleView,
                    LayoutParamsFactory.linear(
                            LayoutParamsFactory.MATCH_PARENT,
                            LayoutParamsFactory.WRAP_CONTENT).apply {
                        rightMargin = dpToPxInt(24)
                        leftMargin = dpToPxInt(8)
                        bottomMargin = dpToPxInt(2)
                    })
            addView(subtitleView,
                    LayoutParamsFactory.linear(
                            LayoutParamsFactory.MATCH_PARENT,
                            LayoutParamsFactory.WRAP_CONTENT).apply {
                        rightMargin = dpToPxInt(24)
                        topMargin = dpToPxInt(2)
                        leftMargin = dpToPxInt(8)
                    })
        }

        /**
         * Height is forced to exactly 64dp, matching SelectedCityItemView.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(dpToPxInt(64), MeasureSpec.EXACTLY))
        }

        fun setValues(title: String, subtitle: String) {
            titleView.text = title
            subtitleView.text = subtitle
        }

    }
}
