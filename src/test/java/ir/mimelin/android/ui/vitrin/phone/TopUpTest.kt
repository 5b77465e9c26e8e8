/*
 * Drives the top-up hub end to end under Robolectric against the in-process Backend. Each test
 * signs in, opens the hub from a showcase tile, fills fields, taps controls by their visible text
 * and pays from the wallet. It then checks Backend.state for the recorded top-up and the wallet
 * balance. The first test goes from the direct tab to the charge-code tab and then into the
 * history's receipts; the second goes from the internet tab into InternetPackageActivity and picks
 * a package by category. Screens, dialogs and backend writes land asynchronously, so waitFor polls
 * for each step before the next one acts.
 */
package ir.mimelin.android.ui.vitrin.phone

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.topup.ui.MobileTopUpFragment
import backend.Backend
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.colorBehind
import ir.mimelin.android.openTile
import ir.mimelin.android.readable
import ir.mimelin.android.ui.base.view.history
import ir.mimelin.android.ui.base.view.rows
import ir.mimelin.android.ui.base.view.tapRow
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.vitrin.bill.next
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.payFromWallet
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.vitrin.bill.tap
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import mobilenet.MobileNetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The charge and internet hub from the showcase tiles: a charge code bought, and an internet package of a number. */
@RunWith(RobolectricTestRunner::class)
class TopUpTest : WithBackend() {

    /**
     * Runs before every test. Both wallet checks subtract from 1,250,000 rial, so each test must
     * begin from what Backend.start sets up, not from what the other test spent.
     */
    @Before
    fun freshBackend() {
        Backend.start()
    }

    /**
     * Signs in, taps the named tile on the main screen and returns the hub that opens; the first
     * test does this inline because it needs the main activity again for the history.
     */
    private fun hub(tile: String): MobileNetAndChargeActivity = open(openTile(startSignedIn("09120000001", "secret123"), tile))

    /**
     * The account's wallet in rial; getValue throws if the number has no account.
     */
    private fun wallet() = Backend.state.accounts.getValue("09120000001").walletRial

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xxhdpi")
    fun aDirectChargeThenAChargeCodeByOperatorAndAmountArePaidFromTheWalletButNotWithoutAnOperator() {
        // Kept as its own value because history(main) later opens the history from this same main
        // screen.
        val main = startSignedIn("09120000001", "secret123")
        val hub: MobileNetAndChargeActivity = open(openTile(main, "Top-up"))
        // The hub opens on the direct charge: 6,400 toman put on a number, and the invoice asks that much.
        waitFor("the direct tab") { hub.directFragment.view != null }
        // The three tab words whole in their thirds of the strip (a phone 360 dp wide), and readable on it.
        val strip = views(root(hub)).filterIsInstance<TabLayout>().single()
        // Counts only shown, non-blank TextViews, so hidden or empty label views inside the tabs
        // are not taken for tab words.
        val words = views(strip).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
        assertEquals(3, words.size)
        // A word's measured width must fit its view's width, so it is not clipped in its third.
        // Its colour must be readable against the colour behind the strip's parent. Each word is
        // the assertion message, so a failure names the tab.
        words.forEach { assertTrue(it.text.toString(), it.paint.measureText(it.text.toString()) <= it.width && readable(it.currentTextColor, colorBehind(strip.parent as View))) }
        val direct = hub.directFragment.requireView()
        // The first field takes the number and the second the amount in toman: 6400 shows on the
        // invoice as "6,400" and is recorded as 64000 rial, ten times as many.
        views(direct).filterIsInstance<CustomEditText>().let { it[0].setText("09121234567"); it[1].setText("6400") }
        direct.findViewById<android.view.View>(R.id.btnBuy).performClick()
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).any { t -> "6,400" in t } } == true }
        payFromWallet()
        waitFor("the direct charge paid") { Backend.state.topups.paid.any { it.number == "09121234567" && it.amountRial == 64000L } }
        tap(hub, "Charge code")
        waitFor("the charge tab") { hub.supportFragmentManager.fragments.any { it is MobileTopUpFragment && it.view != null } }
        val tab = hub.supportFragmentManager.fragments.filterIsInstance<MobileTopUpFragment>().single().requireView()
        // With an amount chosen but no operator, Buy must be refused with a message instead of
        // reaching payment.
        tap(tab, "2")
        tap(tab, "Buy")
        waitFor("the refusal") { texts(root(hub)).contains("Select the operator") }
        // One operator, then another: only the second stays checked, and it is charged.
        tap(tab, "Irancell")
        tap(tab, "Hamrah-e Aval")
        // The operators sit in one radio group, so checking the second unchecks the first; exactly
        // one checked button is expected.
        assertEquals(listOf("Hamrah-e Aval"), views(tab.findViewById(R.id.rgOperator)).filterIsInstance<RadioButton>().filter { it.isChecked }.map { it.text.toString() })
        tap(tab, "Buy")
        payFromWallet()
        // A charge code is bought without a number, so the recorded number is null; the operator
        // is recorded as "MCI" for the Hamrah-e Aval choice.
        waitFor("the charge paid") { Backend.state.topups.paid.any { it.operator == "MCI" && it.amountRial == 20000L && it.number == null } }
        // Worked through: 1,250,000 − 64,000 − 20,000 leaves 1,166,000 rial after the two
        // payments.
        assertEquals(1250000L - 64000L - 20000L, wallet())
        // The history's receipt gives the code to dial.
        val charge = Backend.state.payments.transactions.values.last { it.type == "topUp" }
        val pin = ((charge.fields["details"] as Map<*, *>)["mobileInternetPackage"] as Map<*, *>)["pinCode"] as String
        // Dismissing the payment dialog means the later latest-dialog checks can only match a
        // receipt.
        ShadowDialog.getLatestDialog()?.dismiss()
        val history = history(main)
        // One history row per purchase. The code's receipt opens from tapRow without an index and
        // the direct charge's from index 1.
        waitFor("the history's rows") { rows(history).size == 2 }
        tapRow(history)
        waitFor("the code") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains(pin) } == true }
        // The direct charge's receipt gives its kind and its number.
        ShadowDialog.getLatestDialog().dismiss()
        tapRow(history, 1)
        waitFor("the direct charge's receipt") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).containsAll(listOf(main.getString(R.string.simCharge), "09121234567")) } == true }
    }

    @Test
    fun anInternetPackageOfTheNumbersOperatorIsChosenByCategoryAndPaid() {
        val hub = hub("Internet")
        waitFor("the internet tab") { hub.supportFragmentManager.fragments.any { it is MobileNetFragment && it.view != null } }
        val tab = hub.supportFragmentManager.fragments.filterIsInstance<MobileNetFragment>().single().requireView()
        assertTrue(texts(root(hub)).contains("Internet"))
        views(tab).filterIsInstance<CustomEditText>().single().setText("09121234567")
        tap(tab, "Buy internet package")
        val packages = next<InternetPackageActivity>(hub)
        // Prices are shown in toman: 45,000 toman here matches the 450,000 rial taken from the
        // wallet below.
        waitFor("the number's packages, in toman") { texts(root(packages)).containsAll(listOf("1 GB, 1 day", "10 GB, 30 days", "45,000 Toman")) }
        tap(packages, "Monthly")
        // The screen shows the category's packages 200 ms after the tap.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // A monthly package present and the one-day package absent shows that the list was
        // filtered, not merely added to.
        waitFor("the monthly packages alone") { texts(root(packages)).let { "30 GB, 30 days" in it && "1 GB, 1 day" !in it } }
        tap(packages, "10 GB, 30 days")
        payFromWallet()
        waitFor("the package paid") { Backend.state.topups.paid.any { it.number == "09121234567" && it.packageId == "mci-m10" } }
        // Worked through: 1,250,000 − 450,000 leaves 800,000 rial.
        assertEquals(1250000L - 450000L, wallet())
    }
}
