package ir.mimelin.android.ui.vitrin.bill

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.box
import ir.mimelin.android.widget.CustomToggleView
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ir.mimelin.android.widget.ListItemView
import org.robolectric.shadows.ShadowDialog
import backend.Backend
import app.bill.FragmentTabAdapter
import app.bill.inquiry.TicketInquiryFragment
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.fines.BillFinesActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.WithBackend
import ir.mimelin.android.colorBehind
import ir.mimelin.android.readable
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
import org.robolectric.shadows.ShadowListPopupWindow

// The screens' helpers of the bills and top-up tests.

internal fun root(activity: Activity): View = activity.window.decorView

internal fun tap(activity: Activity, text: String) = tap(root(activity), text)

/** Taps the shown view below [root] with the line [text]. */
internal fun tap(root: View, text: String) {
    waitFor(text) { texts(root).any { it.lines().contains(text) } }
    views(root).first { it is android.widget.TextView && it.isShown && it.text.lines().contains(text) }.let {
        generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick()
    }
}

internal inline fun <reified T : AppCompatActivity> open(intent: Intent): T =
    Robolectric.buildActivity(T::class.java, intent).setup().visible().get()

/** The next screen [from] started, opened. */
internal inline fun <reified T : AppCompatActivity> next(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent.component?.className)
    return open(intent)
}

/**
 * Taps [toggle] to its left side and back. Before and after each tap the chosen word lies wholly on the thumb and the
 * other wholly off it, both readable, and [then] checks what the side (true: the left) gives.
 */
internal fun assertToggles(toggle: CustomToggleView, then: (left: Boolean) -> Unit = {}) = listOf(false, true, false).forEachIndexed { i, left ->
    if (i > 0) { toggle.performClick(); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    val on = box(toggle.getChildAt(0) as ImageView)
    val (chosen, other) = views(toggle).filterIsInstance<TextView>().map { box(it) }.let { if (left) it else it.reversed() }
    assertTrue("$chosen on $on, $other off it", on.contains(chosen) && !RectF.intersects(on, other))
    assertWordsRead(toggle)
    then(left)
}

/** On the invoice sheet, picks the wallet's credit and pays. */
internal fun payFromWallet() {
    waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button) != null }
    val sheet = ShadowDialog.getLatestDialog()
    views(sheet.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>()
        .first { it.getTextView().text == "Credit" }.performClick()
    sheet.findViewById<View>(R.id.pay_button).performClick()
}

/** The bills: the hub from the showcase tile, the inquiries it opens, and the bills the user saves. */
@RunWith(RobolectricTestRunner::class)
class BillsTest : WithBackend() {

    @Before
    fun freshBackend() {
        Backend.start()
    }

    private fun hub(): BillActivity = open(openTile(startSignedIn("09120000001", "secret123"), "Bills"))

    private fun field(activity: Activity, index: Int = 0) = views(root(activity)).filterIsInstance<CustomEditText>().filter { it.isShown }[index]

    /** Saves a bill of the kind [kind] (its Persian name on the register tab) as a user does. */
    private fun save(kind: String, id: String, title: String) {
        val hub = hub()
        tap(hub, "Bills register")
        tap(hub, kind)
        val form = next<AddBillActivity>(hub)
        field(form, 1).setText(id)
        field(form, 3).setText(title)
        tap(form, "Submit")
        waitFor("the saved bill") { Backend.state.bills.saved["09120000001"]?.any { it.title == title } == true }
    }

    @Test
    fun aMobileBillIsFoundByTheNumberAndPaid() {
        save("تلفن همراه", "09121234567", "My line")
        save("تلفن همراه", "09351112233", "Ported line")
        val hub = hub()
        tap(hub, "Bill")
        tap(hub, "Mobile bill")
        val screen = next<BillPhoneActivity>(hub)
        // Its two tab words read on their strip.
        val strip = views(root(screen)).filterIsInstance<TabLayout>().single()
        val words = views(strip).filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.isNotBlank() }
        assertTrue(words.size == 2 && words.all { readable(it.currentTextColor, colorBehind(strip.parent as View)) })
        val tab = screen.mAdapter.getItem(0).requireView()
        assertTrue(texts(tab).contains("Number not ported"))
        // A number typed whole, with no pick and no operator, finds its bill by the operator its prefix names.
        views(tab).filterIsInstance<CustomEditText>().first().setText("09121234567")
        tap(tab, "Inquire")
        waitFor("the typed number's bill") { texts(tab).contains("Mobile bill, Azar") }
        // The saved numbers are offered; the Irancell number, picked, switched to ported and given
        // Hamrah-e Aval, finds its bill there. (Robolectric's window reads as gone, so the list that
        // typing opens on a device is opened here by its own showDropDown.)
        val number = views(tab).filterIsInstance<CustomEditText>().first()
        number.setText("09")
        waitFor("the saved numbers") { number.input.adapter?.count == 2 }
        number.input.showDropDown()
        val offered = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        assertEquals(listOf("09121234567", "09351112233"), (0 until offered.adapter.count).map { offered.adapter.getItem(it) })
        offered.performItemClick(offered.adapter.getView(1, null, offered), 1, 1)
        tap(tab, "Number not ported")
        tap(tab, "Hamrah-e Aval")
        tap(tab, "Inquire")
        waitFor("the ported number's bill") { texts(tab).contains("Mobile bill, Dey") }
        views(tab).filterIsInstance<CustomEditText>().first().setText("09121234567")
        tap(tab, "Inquire")
        tap(tab, "Mobile bill, Azar")
        // The list and the invoice show the bill's price in toman.
        assertTrue(texts(tab).contains("35,600 Toman"))
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button) != null }
        val invoice = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("35,600 Toman", invoice[invoice.indexOf("Amount payable") + 1])
        payFromWallet()
        waitFor("the bill paid") { Backend.state.bills.bills.first { it.billId == "4444444444445" }.paid }
        // The paid bill's own sheet: Save opens the form with its type and number, and it is saved.
        val sheet = paidSheet()
        tap(sheet, "Save")
        val form = next<AddBillActivity>(screen)
        assertTrue(texts(root(form)).containsAll(listOf("تلفن همراه", "09121234567")))
        field(form, 3).setText("Azar line")
        tap(form, "Submit")
        waitFor("the bill saved") { Backend.state.bills.saved["09120000001"]!!.any { it.title == "Azar line" && it.type == "mobile" && it.billId == "09121234567" } }
    }

    @Test
    fun aSavedFineOpensTheFinesScreenWhereTheScannedBarcodeFindsItsFines() {
        save("جریمه", "7001234567", "My car")
        val hub = hub()
        tap(hub, "My bills")
        tap(hub, "My car")
        val fines = next<BillFinesActivity>(hub)
        val tab = (fines.ui.viewPager.adapter as FragmentTabAdapter).getItem(fines.ui.viewPager.currentItem) as TicketInquiryFragment
        assertEquals("7001234567", tab.etBarcode.getText())
        assertWordsRead(tab.requireView())
        tap(tab.requireView(), "Inquire")
        waitFor("the fines") { texts(tab.requireView()).containsAll(listOf("Red light, Enghelab sq.", "Parking, Ferdowsi st.")) }
        assertTrue(texts(tab.requireView()).contains("100,000 Toman"))
        // The scan icon opens the scanner; the camera is a device, so the scan is handed in as the library hands it.
        views(tab.etBarcode).filterIsInstance<android.widget.ImageView>().first { it.isShown && it.drawable != null }.performClick()
        val scan = shadowOf(fines).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(BarcodeScanActivity::class.java, scan.intent).create().get()
        scanner.handleResult(Result("7009876543", null, null, BarcodeFormat.CODE_128))
        shadowOf(fines).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The scanned barcode is inquired at once: its own fine replaces the others.
        waitFor("the scanned barcode's fine") { texts(tab.requireView()).let { "Speeding, Hemmat hwy." in it && "Red light, Enghelab sq." !in it } }
        assertEquals("7009876543", tab.etBarcode.getText())
    }

    @Test
    fun theHubShowsMyBillsTheBillKindsAndTheRegisterTabAndItsAddButtonOpensTheForm() {
        val hub = hub()
        waitFor("the tabs") { texts(root(hub)).containsAll(listOf("Bills", "My bills", "Bill", "Bills register")) }
        tap(hub, "Bills register")
        waitFor("the kinds to register") { texts(root(hub)).containsAll(listOf("آب", "برق", "گاز", "تلفن همراه")) }
        hub.ui.floatingButton.performClick()
        assertEquals(AddBillActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
    }

    /** A paid bill's sheet, once shown: its actions are Copy, Delete and Save. */
    private fun paidSheet(): View {
        waitFor("the bill's sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btns)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Copy", "Delete", "Save"), texts(sheet.findViewById(R.id.btns)))
        return sheet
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
    @Config(qualifiers = "w360dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun waterElectricityAndGasBillsAreFoundByTheirIdsOneIsPaidAndAnUnknownIdIsToldSo() {
        val hub = hub()
        val unknown = inquire(hub, "Water bill", "1234567890123")
        waitFor("the message") { texts(unknown.rootView).contains("No bill was found") }
        val empty = inquire(hub, "Water bill", "")
        waitFor("the same message for an empty ID") { texts(empty.rootView).contains("No bill was found") }
        val power = inquire(hub, "Electricity bill", "2222222222223")
        waitFor("the power bill") { texts(power).contains("Power, Valiasr st. 12") }
        val gas = inquire(hub, "Gas bill", "3333333333334")
        waitFor("the gas bill") { texts(gas).contains("Gas, Valiasr st. 12") }
        // Its toggle's sides read, the one not chosen on the track, and the field's hint names the chosen one.
        assertWordsRead(gas)
        assertToggles(views(gas).filterIsInstance<CustomToggleView>().single()) { left ->
            assertEquals(if (left) "Enter the subscription code" else "Enter the bill ID", views(gas).filterIsInstance<CustomEditText>().first().input.hint)
        }
        val water = inquire(hub, "Water bill", "1111111111112")
        waitFor("the water bill") { texts(water).contains("Water, Valiasr st. 12") }
        assertTrue(texts(water).contains("48,500 Toman"))
        tap(water, "Water, Valiasr st. 12")
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button) != null }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Bill amount", "48,500 Toman")))
        payFromWallet()
        waitFor("the bill paid from the wallet") { Backend.state.bills.bills.first { it.billId == "1111111111112" }.paid }
        assertTrue(texts(paidSheet()).containsAll(listOf("Bill id", "1111111111112")))
        assertEquals(1250000L - 485000L, Backend.state.accounts.getValue("09120000001").walletRial)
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
        save("آب", "1111111111112", "Home water")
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
