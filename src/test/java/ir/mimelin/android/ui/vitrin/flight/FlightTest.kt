package ir.mimelin.android.ui.vitrin.flight

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillAdapter
import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.components.JDF
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.EmptyStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** A tap at the middle of [view], through [root]'s touch handling (the lists take taps as gestures). */
fun tap(root: View, view: View) {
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

@RunWith(RobolectricTestRunner::class)
class FlightTest : WithBackend() {

    private fun rowTitled(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { title in texts(it) }

    @Test
    fun aOneWaySearchShowsTheFlightsOfTheRouteAndDay() {
        val main = startSignedIn("09120000001", "secret123")
        val flight = Robolectric.buildActivity(FlightActivity::class.java, openTile(main, "Flights")).setup().visible().get()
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
        assertEquals("Mehrabad", fields[0].text)
        assertEquals("Shahid Hasheminejad", fields[1].text)

        // Saturday: both flights of the route; Friday: none.
        val saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        fields[2].input.requestFocus()
        pickDate(flight, saturday)
        views(flight.window.decorView).first { "Search" in texts(it) && it is android.widget.Button }.performClick()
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
        assertEquals(0, list.adapter!!.itemCount)
    }
}
