package ir.mimelin.android.ui.vitrin.bill

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.widget.ListItemView
import org.robolectric.shadows.ShadowDialog
import backend.Backend
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import androidx.viewpager.widget.ViewPager
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.HSButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bills: the hub from the showcase tile, the inquiries it opens, and the bills the user saves. */
@RunWith(RobolectricTestRunner::class)
class BillsTest : WithBackend() {

    @Before
    fun freshBackend() {
        Backend.start()
    }

    private fun root(activity: Activity): View = activity.window.decorView

    private fun shown(activity: Activity, text: String) = texts(root(activity)).any { it.lines().contains(text) }

    /** Taps the shown view with the line [text]. */
    private fun tap(activity: Activity, text: String) {
        waitFor(text) { shown(activity, text) }
        views(root(activity)).first { it is android.widget.TextView && it.isShown && it.text.lines().contains(text) }.let {
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick()
        }
    }

    private inline fun <reified T : AppCompatActivity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().visible().get()

    /** The next screen [from] started, opened. */
    private inline fun <reified T : AppCompatActivity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return open(intent)
    }

    private fun hub(): BillActivity = open(openTile(startSignedIn("09120000001", "secret123"), "Bills"))

    private fun field(activity: Activity, index: Int = 0) = views(root(activity)).filterIsInstance<CustomEditText>().filter { it.isShown }[index]

    @Test
    fun theHubShowsMyBillsTheBillKindsAndTheRegisterTabAndItsAddButtonOpensTheForm() {
        val hub = hub()
        waitFor("the tabs") { texts(root(hub)).containsAll(listOf("My bills", "Bill", "Bills register")) }
        tap(hub, "Bills register")
        waitFor("the kinds to register") { texts(root(hub)).containsAll(listOf("آب", "برق", "گاز", "تلفن همراه")) }
        hub.ui.floatingButton.performClick()
        assertEquals(AddBillActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
    }

    /** Inquires [id] on the utility tab that the bill tab's [tile] opens, and returns that tab's view. */
    private fun inquire(hub: BillActivity, tile: String, id: String): View {
        tap(hub, "Bill")
        tap(hub, tile)
        val screen = next<BillUtilityActivity>(hub)
        val tab = screen.mAdapter.getItem(views(root(screen)).filterIsInstance<ViewPager>().single().currentItem).requireView()
        views(tab).filterIsInstance<CustomEditText>().first().setText(id)
        views(tab).filterIsInstance<HSButton>().first().performClick()
        return tab
    }

    @Test
    fun waterElectricityAndGasBillsAreFoundByTheirIdsAndAnUnknownIdIsToldSo() {
        val hub = hub()
        val water = inquire(hub, "Water paying show case title", "1111111111112")
        waitFor("the water bill") { texts(water).contains("Water, Valiasr st. 12") }
        assertTrue(texts(water).any { it.contains("485") })
        val power = inquire(hub, "Creditcard paying show case title", "2222222222223")
        waitFor("the power bill") { texts(power).contains("Power, Valiasr st. 12") }
        val gas = inquire(hub, "Bill show case water bill water bill", "3333333333334")
        waitFor("the gas bill") { texts(gas).contains("Gas, Valiasr st. 12") }
        val unknown = inquire(hub, "Water paying show case title", "1234567890123")
        waitFor("the message") { texts(unknown.rootView).contains("App error 10") }
    }

    @Test
    fun aBillIsSavedAMalformedNumberRefusedThenItIsListedOpenedAndDeleted() {
        var hub = hub()
        tap(hub, "Bills register")
        tap(hub, "تلفن همراه")
        val form = next<AddBillActivity>(hub)
        field(form, 1).setText("0912")
        field(form, 3).setText("My line")
        tap(form, "Submit")
        waitFor("the refusal") { texts(root(form)).contains("Invalid phone number") }
        assertTrue(Backend.state.bills.saved["09120000001"].isNullOrEmpty())
        tap(hub, "Bills register")
        tap(hub, "آب")
        val water = next<AddBillActivity>(hub)
        field(water, 1).setText("1111111111112")
        field(water, 3).setText("Home water")
        tap(water, "Submit")
        waitFor("the saved bill") { Backend.state.bills.saved["09120000001"]?.singleOrNull()?.title == "Home water" }

        hub = hub()
        tap(hub, "My bills")
        tap(hub, "Home water")
        val opened = next<BillUtilityActivity>(hub)
        waitFor("the bill's id filled in") { texts(root(opened)).contains("1111111111112") }
        views(root(hub)).filterIsInstance<ListItemView>().flatMap { views(it) }
            .first { it is android.widget.ImageView && it.isShown && it.hasOnClickListeners() }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the bill deleted") { Backend.state.bills.saved["09120000001"].isNullOrEmpty() }
    }
}
