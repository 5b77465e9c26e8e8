package ir.mimelin.android.ui.vitrin.flight

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.RadioButton
import backend.Backend
import backend.Ticket
import booking.Passenger
import flight.FlightRequest
import ir.mimelin.android.Base
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment
import ir.mimelin.android.widget.ListItemView
import android.widget.CheckBox
import org.robolectric.RuntimeEnvironment
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillAdapter
import app.credit.payWays
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import app.transactions.TransactionsAdapter
import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.components.JDF
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.assertRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.texts
import ir.mimelin.android.views
import ir.mimelin.android.box
import ir.mimelin.android.readable
import ir.mimelin.android.ui.useful.FlightPurchaseDetailBottomSheet
import ir.mimelin.android.shownWhole
import ir.mimelin.android.widget.FlightCell
import ir.mimelin.android.widget.PassengerCountView
import ir.mimelin.android.widget.TripTypeView
import app.flight.search.FlightSearchFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.waitFor
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.EmptyStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** A tap at the middle of [view] once it is laid out, through [root]'s touch handling (the lists take taps as gestures). */
fun tap(root: View, view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val base = IntArray(2).also { root.getLocationInWindow(it) }
    val x = (at[0] - base[0] + view.width / 2).toFloat()
    val y = (at[1] - base[1] + view.height / 2).toFloat()
    val time = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the activity [from] started for a result, lets [act] drive it, and hands its result back. */
fun <T : Activity> forResult(from: Activity, type: Class<T>, act: (T) -> Unit) {
    val request = shadowOf(from).nextStartedActivityForResult
    val started = Robolectric.buildActivity(type, request.intent).setup().visible().get()
    act(started)
    waitFor("${type.simpleName} to finish") { started.isFinishing }
    shadowOf(from).receiveResult(request.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/** A Persian date's wheels set on the date picker open in [activity], then OK. */
fun pickDate(activity: androidx.fragment.app.FragmentActivity, date: LocalDate) {
    shadowOf(Looper.getMainLooper()).idle()
    val picker = activity.supportFragmentManager.fragments.filterIsInstance<DatePicker>().last()
    val dialog = picker.dialog as AlertDialog
    val (year, month, day) = JDF.fromEpochDay(date.toEpochDay()).toList()
    val wheels = views(dialog.window!!.decorView).filterIsInstance<NumberPicker>()
    wheels[0].value = day
    wheels[1].value = month
    wheels[2].value = year
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The bank's page at [url]: the user pays there and the bank sends the browser back to the app (its link). */
fun payAtTheBank(url: String): Uri {
    val http = OkHttpClient.Builder().followRedirects(false).build()
    val page = http.newCall(Request.Builder().url(url).build()).execute().body!!.string()
    val pay = url.toHttpUrl().resolve(Regex("href=\"([^\"]+)\">Pay<").find(page)!!.groupValues[1])!!
    return Uri.parse(http.newCall(Request.Builder().url(pay).build()).execute().header("Location"))
}

/**
 * On the passengers' screen of [flight]: fills each passenger's details ([people]: first name, last name, national
 * code; a child's birth date, which only a child's form asks, picked last), finds their [total], submits, pays at the
 * bank from the invoice sheet and follows the bank's link back to the app's paid result; the ticket issued.
 */
fun bookAndPay(flight: FlightActivity, total: String, vararg people: List<String>): Ticket {
    val fragment = { flight.supportFragmentManager.fragments.filterIsInstance<PassengersInformationFragment>().firstOrNull { it.view != null } }
    waitFor("the passengers") { fragment() != null }
    val rows = views(fragment()!!.requireView()).filterIsInstance<RecyclerView>().single()
    waitFor("the reservation") { rows.childCount == people.size }
    people.forEachIndexed { row, person ->
        rows.getChildAt(row).performClick()
        forResult(flight, SelectInformationActivity::class.java) { info ->
            val fields = views(info.window.decorView).filterIsInstance<CustomEditText>()
            person.forEachIndexed { i, text -> fields[i].setText(text) }
            views(info.window.decorView).filterIsInstance<RadioButton>().first { it.text == "Female" }.performClick()
            if (fields[3].isShown) { fields[3].input.performClick(); pickDate(info, LocalDate.now().minusYears(6)) }
            val submit = views(info.window.decorView).first { it is Button && it.text == "Submit" } as Button
            assertRead(listOf(submit))
            submit.performClick()
        }
    }
    // The passengers' total and the invoice's adult fare, in toman.
    assertTrue(texts(fragment()!!.requireView()).contains(total))
    // The total's price sheet: its title and route row readable on what is behind them.
    views(fragment()!!.requireView()).first { it is PassengersInformationFragment.TotalPriceView }.performClick()
    val prices = ShadowDialog.getLatestDialog()
    assertWordsRead(prices.window!!.decorView)
    prices.dismiss()
    views(fragment()!!.requireView()).first { it is Button && it.text == "Submit" }.performClick()
    waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bankButton)?.isShown == true }
    assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("1,850,000 Toman"))
    val invoice = ShadowDialog.getLatestDialog()
    // Each flight's route, times, class and airline apart on the invoice.
    views(invoice.window!!.decorView).filterIsInstance<FlightPurchaseDetailBottomSheet.FlightInfoCell>().forEach { assertApart(it) }
    // The invoice dragged up by finger as far as it goes: each way to pay, Confirm and the wallet's button drawn whole with
    // their words.
    drag(invoice.window!!.decorView, invoice.findViewById(R.id.rootLayout), 0, -1600)
    val ends = listOf(R.id.submitButton, R.id.closeButton).map { invoice.findViewById<MaterialButton>(it) }
    (views(invoice.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>().map { it.getTextView() } + ends)
        .forEach { assertTrue(it.text.toString(), it.text.isNotBlank() && shownWhole(it)) }
    // The wallet's button pays from it where it holds the fare; short of it, that button and Confirm on the wallet's tile
    // offer to increase it, Confirm's word readable on the button.
    val account = Backend.state.accounts.getValue("09120000001")
    val wallet = account.walletRial
    val short = wallet - account.blockedRial < total.filter(Char::isDigit).toLong() * 10
    assertTrue(ends[1].text.toString(), if (short) ends[1].text.startsWith("Increase") else ends[1].text == flight.getString(R.string.pay_with_app_balance))
    payWays(invoice.window!!.decorView, "Wallet")
    val confirm = invoice.findViewById<MaterialButton>(R.id.submitButton)
    assertEquals(short, confirm.text.startsWith("Increase"))
    assertRead(listOf(confirm))
    // The bank's tile: Confirm opens the bank's page, and the wallet is left as it was.
    tap(invoice.window!!.decorView, views(invoice.window!!.decorView).first { it is PurchaseDetailBottomSheet.PayWayView && it.getTextView().text == "Bank" })
    tap(invoice.window!!.decorView, confirm)
    val back = payAtTheBank(shadowOf(flight).nextStartedActivity.data.toString())
    assertEquals(wallet, account.walletRial)
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, back)).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
    waitFor("the paid result") {
        ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(main.getString(R.string.paymentSuccessful)) }
    }
    return Backend.state.flights.tickets.values.last()
}

/** Next Saturday's IR452 booked for Sara Karimi through the app's data layer and paid at the bank. */
fun buyTicket(): Ticket {
    val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
    val day = JDF.fromEpochDay(LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).toEpochDay())
    val date = String.format("%d-%02d-%02d", day[0], day[1], day[2])
    val flight = dataManager.searchFlights("oneWay", 1, 0, 0, "THR", "MHD", date, "-").blockingGet().data!!.departures!!.first()
    dataManager.reserveFlight(hashMapOf("flightId" to flight.id!!, "adult" to "1", "child" to "0", "infant" to "0")).blockingGet()
    val passenger = Passenger(type = "ADT", firstName = "Sara", lastName = "Karimi", gender = "female", nationalCode = "0012345678")
    payAtTheBank(dataManager.bookFlight(FlightRequest(flight.id, null, arrayListOf(passenger))).blockingGet().data!!.url!!)
    return Backend.state.flights.tickets.values.last()
}

/** My tickets, opened from its tile: RefundActivity, once its list shows the tickets. */
fun myTickets(main: MainActivity): Pair<RefundActivity, RecyclerView> {
    val tickets = Robolectric.buildActivity(RefundActivity::class.java, openTile(main, "My tickets")).setup().visible().get()
    waitFor("my tickets") { views(tickets.window.decorView).filterIsInstance<RecyclerView>().any { it.childCount > 0 } }
    return tickets to views(tickets.window.decorView).filterIsInstance<RecyclerView>().first { it.childCount > 0 }
}

@RunWith(RobolectricTestRunner::class)
class FlightTest : WithBackend() {

    @Before
    fun freshBackend() { Backend.start() }

    private fun rowTitled(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { title in texts(it) }

    /**
     * The Flights tile's search form, signed in: Tehran, then Mashhad, tapped in the airports' list that focusing the
     * origin opens, and a child beside the adult. The screen and its fields.
     */
    private fun tehranToMashhadForTwo(): Pair<FlightActivity, List<CustomEditText>> {
        val flight = Robolectric.buildActivity(FlightActivity::class.java, openTile(startSignedIn("09120000001", "secret123"), "Flights")).setup().visible().get()
        val fields = views(flight.window.decorView).filterIsInstance<CustomEditText>()
        waitFor("the search form") { flight.supportFragmentManager.fragments.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        fields[0].input.requestFocus()
        forResult(flight, CitiesListActivity::class.java) { cities ->
            val list = views(cities.window.decorView).filterIsInstance<RecyclerView>()[1]
            waitFor("the airports") { list.adapter!!.itemCount == 5 && list.childCount > 0 }
            tap(list, rowTitled(list, "Tehran"))
            tap(list, rowTitled(list, "Mashhad"))
        }
        views(views(flight.window.decorView).filterIsInstance<PassengerCountView>()[1]).first { it is TextView && it.text == "+" }.performClick()
        return flight to fields
    }

    /** On a phone 360 dp wide at density 3. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aOneWaySearchShowsTheFlightsOfTheRouteAndDay() {
        val (flight, fields) = tehranToMashhadForTwo()
        // A flight link that names no page opens the search form too.
        val bare = Robolectric.buildActivity(FlightActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mimelin://flight"))).setup().get()
        waitFor("the search form of a bare link") { bare.supportFragmentManager.fragments.any { it is FlightSearchFragment } }
        assertEquals("Mehrabad", fields[0].text)
        assertEquals("Shahid Hasheminejad", fields[1].text)

        // Saturday: both flights of the route; Friday: none.
        val saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        fields[2].input.requestFocus()
        pickDate(flight, saturday)
        assertWordsRead(flight.window.decorView)
        views(flight.window.decorView).first { "Search" in texts(it) && it is android.widget.Button }.performClick()
        waitFor("the results") { flight.supportFragmentManager.fragments.any { it is FlightResultFragment && it.view != null } }
        // Back on the results: the form as it was left, its cities and one adult; searched again, for what it shows.
        flight.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val form = flight.supportFragmentManager.fragments.filterIsInstance<FlightSearchFragment>().single().requireView()
        assertEquals(listOf("Mehrabad", "Shahid Hasheminejad"), views(form).filterIsInstance<CustomEditText>().take(2).map { it.text })
        assertTrue("1" in texts(views(form).filterIsInstance<PassengerCountView>().first()))
        views(form).first { "Search" in texts(it) && it is android.widget.Button }.performClick()
        waitFor("the results") { flight.supportFragmentManager.fragments.any { it is FlightResultFragment && it.view != null } }
        val results = flight.supportFragmentManager.fragments.filterIsInstance<FlightResultFragment>().single()
        val list = views(results.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is BillAdapter }
        waitFor("the flights") { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("IR452", "W51021"),
            (list.adapter as BillAdapter).items.map { (it as BillAdapter.BillAdapterItem.FlightItem).flight.flightNumber })
        val empty = views(results.requireView()).filterIsInstance<EmptyStateView>().single()
        assertEquals(View.INVISIBLE, empty.visibility)

        val days = views(results.requireView()).filterIsInstance<RecyclerView>().first { it !== list }
        tap(days, rowTitled(days, "Friday"))
        waitFor("the empty day") { empty.visibility == View.VISIBLE }
        assertTrue(box(empty).top >= box(days).bottom)
        assertEquals(0, list.adapter!!.itemCount)

        // Book IR452 on Saturday for the adult and the child, pay at the bank: the paid result. The finger comes back after the
        // double-tap timeout, so that on a Friday, when Friday is the strip's last cell and stays beside Saturday, the
        // two taps are not read as one double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1L))
        tap(days, rowTitled(days, "Saturday"))
        waitFor("Saturday's flights") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        assertTrue(texts(rowTitled(list, "IR452")).contains("3,250,000 Toman"))
        // Each row wholly below the day strip, its words apart; the days' words read on their cells.
        views(list).filterIsInstance<FlightCell>().forEach { assertTrue(box(it).top >= box(days).bottom); assertApart(it) }
        assertDaysRead(days)
        // The sort button pressed by finger, then lowest price first: Mahan's cheaper flight comes first.
        tap(flight.window.decorView, views(results.requireView()).filterIsInstance<FloatingActionButton>().single())
        val sorts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }!!.contentView
        tap(sorts, views(sorts).first { it is TextView && it.text == "Sort by lowest price" })
        assertTrue("W51021" in texts(list.getChildAt(0)))
        // Five minutes on with no flight chosen, the retry sheet: its words read on it, and Try again reloads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5))
        val retry = ShadowDialog.getLatestDialog().window!!.decorView
        assertWordsRead(retry)
        tap(retry, views(retry).first { it is Button && it.text == "Try again" })
        waitFor("Saturday's flights again") { list.childCount == 2 }
        // The row's words, its Select's on the button's tint, readable.
        assertWordsRead(rowTitled(list, "IR452"))
        // Mahan's flight reserved, then left for IR452: IR452's fares are the total, the adult's and the child's.
        rowTitled(list, "W51021").performClick()
        waitFor("its reservation") { flight.supportFragmentManager.fragments.any { it is PassengersInformationFragment && it.view != null &&
            views(it.requireView()).filterIsInstance<RecyclerView>().single().childCount == 2 } }
        flight.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        rowTitled(list, "IR452").performClick()
        val ticket = bookAndPay(flight, "3,250,000 Toman", listOf("Sara", "Karimi", "0012345678"), listOf("Dena", "Karimi", "0012345679"))
        assertEquals(listOf("Sara Karimi", "Dena Karimi"), ticket.passengers.map { it.name })
        assertEquals("IR452-" + ticket.legs[0].date, ticket.legs[0].id)
        assertEquals(2, Backend.state.flights.sold[ticket.legs[0].id])
        // The paid result: its rows' words whole, each label on one line; each action, the row dragged by finger to
        // it where it lies out of sight, whole on one line.
        val paid = ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<View>(R.id.btns) != null }
        views(paid.findViewById(R.id.rv_items_body)).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { assertTrue(it.text.toString(), shownWhole(it) && (it.id == R.id.tvData || it.lineCount == 1)) }
        val actions = paid.findViewById<ViewGroup>(R.id.btns)
        // Only the actions the sheet's state shows.
        assertEquals(listOf("Repeat", "Copy", "Back to home"), texts(actions))
        views(actions).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.forEach {
            if (!shownWhole(it)) drag(paid.window!!.decorView, actions.parent as View, (box(actions.parent as View).centerX() - box(it).centerX()).toInt())
            assertTrue(it.text.toString(), shownWhole(it) && it.lineCount == 1)
        }
    }

    /** A round trip for an adult and a child on a phone 360 dp wide: out and back booked, and paid from its invoice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aRoundTripForTwoIsBookedOutAndBackAndPaid() {
        val (flight, fields) = tehranToMashhadForTwo()
        // A wallet that holds the fare.
        Backend.state.accounts.getValue("09120000001").walletRial = 70_000_000
        tap(flight.window.decorView, views(flight.window.decorView).filterIsInstance<TripTypeView>().single())
        val saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        fields[2].input.requestFocus()
        pickDate(flight, saturday)
        fields[3].input.requestFocus()
        pickDate(flight, saturday.plusDays(1))
        views(flight.window.decorView).first { "Search" in texts(it) && it is Button }.performClick()
        // Out on IR452, back on IR453 the next day.
        for (number in listOf("IR452", "IR453")) {
            val row = { flight.supportFragmentManager.fragments.filterIsInstance<FlightResultFragment>().lastOrNull()?.view
                ?.let { views(it).filterIsInstance<FlightCell>().firstOrNull { cell -> number in texts(cell) } } }
            waitFor("$number's row") { row() != null }
            row()!!.performClick()
        }
        val ticket = bookAndPay(flight, "6,500,000 Toman", listOf("Sara", "Karimi", "0012345678"), listOf("Dena", "Karimi", "0012345679"))
        assertEquals(listOf("IR452-" + ticket.legs[0].date, "IR453-" + ticket.legs[1].date), ticket.legs.map { it.id })
        assertEquals(listOf(2, 2), ticket.legs.map { Backend.state.flights.sold[it.id] })
    }

    @Test
    fun myTicketsListsTheBoughtTicketAndOpensItsDetails() {
        val main = startSignedIn("09120000001", "secret123")
        val ticket = buyTicket()
        val (tickets, list) = myTickets(main)
        // The first step shows no step row.
        assertFalse("Refund amount" in texts(tickets.window.decorView))
        assertEquals(listOf(ticket.id), (list.adapter as TransactionsAdapter).items.filter { it.viewType == 1 }.map { it.orderId })
        assertTrue(texts(list.getChildAt(0)).contains("Flight IR452 Tehran to Mashhad"))
        tap(list, list.getChildAt(0))
        waitFor("the ticket's details") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val details = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(details.containsAll(listOf("Tehran - Mashhad", "Sara Karimi", "IR452")))
        ShadowDialog.getLatestDialog().dismiss()
        // The new-ticket button opens the flight search.
        tickets.findViewById<View>(R.id.goToByTicketLL).performClick()
        val search = shadowOf(tickets).nextStartedActivity
        assertEquals(FlightActivity::class.java.name, search.component?.className)
        assertEquals("2", search.getStringExtra(FlightActivity.EXTRA_PAGE_ACTION))
    }

    @Test
    fun refundingATicketReturnsTheFareLessThePenaltyAndTheTicketShowsRefunded() {
        val main = startSignedIn("09120000001", "secret123")
        buyTicket()
        val wallet = Backend.state.accounts.getValue("09120000001").walletRial
        val (tickets, list) = myTickets(main)
        tap(list, list.getChildAt(0))
        waitFor("the ticket's details") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The ticket sheet's share button starts the refund (BaseActivity.onDownloadPdf).
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_share).performClick()
        fun shown(id: Int) = { tickets.findViewById<View>(id)?.isShown == true }
        fun titled(text: String) = views(tickets.window.decorView).firstOrNull { it.isShown && text in texts(it) && it is ListItemView }
        waitFor("the reasons") { titled("Personal reasons") != null }
        titled("Personal reasons")!!.performClick()
        views(tickets.window.decorView).first { it is Button && it.text == "Continue" }.performClick()
        waitFor("the passengers and their penalty") { tickets.findViewById<RecyclerView>(R.id.person_list_rcv)?.childCount == 1 }
        // The step row below the toolbar and above the step, its two labels in it apart.
        val (steps, amount, way) = listOf(R.id.content_layout_2, R.id.title_label, R.id.subtitle_label).map { box(tickets.findViewById(it)) }
        assertTrue(steps.top >= box(tickets.findViewById(R.id.toolbar_layout)).bottom && box(tickets.findViewById(R.id.refundNavHost)).top >= steps.bottom)
        assertTrue(steps.contains(amount) && steps.contains(way) && !RectF.intersects(amount, way))
        tickets.findViewById<CheckBox>(R.id.check).performClick()
        tickets.findViewById<CheckBox>(R.id.cbTerms).performClick()
        val back = tickets.findViewById<android.widget.TextView>(R.id.all_amount_of_refund).text.toString()
        tickets.findViewById<View>(R.id.btn_accept_rule).performClick()
        waitFor("the ways to pay", shown(R.id.charge7030))
        tickets.findViewById<ListItemView>(R.id.charge7030).performClick()
        tickets.findViewById<View>(R.id.onlineRefund).performClick()
        waitFor("the refund's result") { tickets.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.any { it is ResultRefundFragment } }
        // Personal reasons keep a penalty: the wallet gets the rest, as the passengers' list showed it (toman).
        val rest = Backend.state.accounts.getValue("09120000001").walletRial - wallet
        assertTrue(rest in 1 until 18500000L)
        assertEquals("${rest / 10} ${main.getString(R.string.toman)}", back.replace(",", ""))
        val (_, again) = myTickets(main)
        assertTrue(texts(again.getChildAt(0)).contains("Refunded"))
    }
}

/** The words and pictures shown under [cell] lie apart: no two overlap, nor meet side by side (1 dp kept each side). */
private fun assertApart(cell: View) {
    val shown = views(cell).filter { it.isShown && (it is TextView && it.text.isNotBlank() || it is ImageView && it.drawable != null) }
    val dp = cell.resources.displayMetrics.density
    shown.forEach { a -> shown.filter { it !== a }.forEach { b -> assertFalse("${(a as? TextView)?.text ?: a} over ${(b as? TextView)?.text ?: b}",
        RectF.intersects(RectF(box(a)).apply { inset(-dp, 0f) }, box(b))) } }
}

/** Each day's words read on its cell as the cell draws it (it paints its own rounded ground). */
private fun assertDaysRead(days: RecyclerView) = views(days).filterIsInstance<FlightResultFragment.DayItemView>().forEach { day ->
    val ground = Bitmap.createBitmap(day.width, day.height, Bitmap.Config.ARGB_8888).also { day.draw(Canvas(it)) }.getPixel(4, day.height / 2)
    views(day).filterIsInstance<TextView>().forEach { assertTrue("${it.text}: ${Integer.toHexString(it.currentTextColor)}", readable(it.currentTextColor, ground)) }
}

/** A finger dragging [view] by [dx] and [dy] px through [root]'s touch handling, held still 300 ms before it lifts (no fling). */
private fun drag(root: View, view: View, dx: Int, dy: Int = 0) {
    val base = IntArray(2).also { root.getLocationInWindow(it) }
    val (x, y) = box(view).run { centerX() - base[0] to centerY() - base[1] }
    val time = SystemClock.uptimeMillis()
    listOf(Triple(MotionEvent.ACTION_DOWN, 0f, 0L), Triple(MotionEvent.ACTION_MOVE, .5f, 100L), Triple(MotionEvent.ACTION_MOVE, 1f, 200L),
        Triple(MotionEvent.ACTION_MOVE, 1f, 500L), Triple(MotionEvent.ACTION_UP, 1f, 600L))
        .forEach { (action, part, at) -> root.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, x + dx * part, y + dy * part, 0)) }
    shadowOf(Looper.getMainLooper()).idle()
}
