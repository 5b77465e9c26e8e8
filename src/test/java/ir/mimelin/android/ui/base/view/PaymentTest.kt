/*
 * Robolectric tests of paying and of the transaction history. Wallet credit is increased through a
 * bank page opened in the browser or through the in-app card gateway, and a bill is paid from
 * credit. The tests then check the result sheet, the history and its filter, a receipt's shortcut
 * and delete actions, an expired session and a lost network. The top-level helpers history, rows
 * and tapRow open and drive the profile tab's transaction list. Inside the class, increaseCredit
 * brings up the invoice sheet, pay picks a way and presses pay, and bank plays the user's part on
 * the bank page over HTTP and returns the link the bank sends the browser back to. Tests seed or
 * change accounts and transactions directly through Backend.state.
 */
package ir.mimelin.android.ui.base.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.credit.increase.IncreaseCreditFragment
import app.credit.payWays
import app.transactions.TransactionsAdapter
import backend.Backend
import backend.Txn
import com.google.gson.Gson
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.top.lib.mpl.view.PaymentInitiator
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertRead
import ir.mimelin.android.readable
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.bill.BillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Selects a bottom tab the way a tap would. single() fails if the window holds no
 * BottomNavigationView or more than one.
 */
private fun tab(main: MainActivity, id: Int) {
    views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = id
}

/** The profile tab's transactions row: the history screen, once its rows have come. */
internal fun history(main: MainActivity): TransactionsFragment {
    // The wallet item shows the profile section, whose rows include Transactions.
    tab(main, R.id.wallet)
    val title = main.getString(R.string.action_transactions)
    // A missing list or adapter counts as zero rows.
    waitFor("the profile's rows") { main.findViewById<RecyclerView>(R.id.profileRecycler)?.adapter?.itemCount ?: 0 > 0 }
    // The rows' list gets no height below the profile's header here: it is laid out as a taller screen would.
    val rows = main.findViewById<RecyclerView>(R.id.profileRecycler)
    // Measures exactly 1000×3000 px and lays the list out at that size, so the RecyclerView binds
    // the rows it would otherwise leave unbound.
    rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
    rows.layout(0, 0, 1000, 3000)
    // Clicks the last clickable ConstraintLayout whose texts include the Transactions title.
    // last() throws if no row matches.
    views(rows).filterIsInstance<ConstraintLayout>().last { it.hasOnClickListeners() && texts(it).contains(title) }.performClick()
    // The history opens as a fragment inside the primary navigation host, so it is read from the
    // host's child fragment manager.
    val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    // Waits until the fragment has a view, because rows and tapRow call requireView, which fails
    // before that.
    waitFor("the history") { (host.childFragmentManager.fragments.firstOrNull() as? TransactionsFragment)?.view != null }
    return host.childFragmentManager.fragments.first() as TransactionsFragment
}

/**
 * Only adapter items with viewType 1 count as transaction rows.
 */
internal fun rows(history: TransactionsFragment) =
    (views(history.requireView()).filterIsInstance<RecyclerView>().single().adapter as TransactionsAdapter).items.filter { it.viewType == 1 }

/** A tap on the history's row [n] (the first by default): its receipt opens. */
internal fun tapRow(history: TransactionsFragment, n: Int = 0) {
    val list = views(history.requireView()).filterIsInstance<RecyclerView>().single()
    // getChildAt counts the laid-out children of the list, not adapter positions.
    val row = list.getChildAt(n)
    // A down and then an up, both 5 px inside the row's top-left corner with the same down time,
    // so the list receives a press and release on that row.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, row.left + 5f, row.top + 5f, 0))
}

/** The payment path, from the wallet's increase-credit tab (a purchase the app offers) to the result and the history. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : WithBackend() {
    /**
     * The account shared by these tests; its password is secret123.
     */
    private val phone = "09120000001"
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs Backend.start() before each test, since the tests change Backend.state directly.
     */
    @Before
    fun freshBackend() { Backend.start() }

    /** Signs in, opens the profile tab's wallet button and asks for [toman] more credit: the invoice sheet. */
    private fun increaseCredit(toman: String, main: MainActivity = startSignedIn(phone, "secret123")): ActivityController<WalletActivity> {
        tab(main, R.id.wallet)
        waitFor("the profile's wallet button") { main.findViewById<View>(R.id.topSection) != null }
        // The first MaterialButton in topSection is the wallet button.
        views(main.findViewById(R.id.topSection)).filterIsInstance<MaterialButton>().first().performClick()
        // Robolectric does not launch started activities by itself, so the intent the button
        // started is built into a WalletActivity here.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // Index 1 is the increase-credit tab.
        wallet.get().selectTab(1)
        // A lambda, so each call searches again and picks the first IncreaseCreditFragment that
        // has a view.
        val tab = { wallet.get().supportFragmentManager.fragments.filterIsInstance<IncreaseCreditFragment>().firstOrNull { it.view != null } }
        waitFor("the increase-credit tab") { tab() != null }
        // The amount is in toman. For example, 50000 typed here comes back later as 500000 rial in
        // the wallet, ten rial to the toman.
        tab()!!.binding.edtAmount.text = toman
        tab()!!.binding.submitButton.performClick()
        // Returns only once the invoice's pay button is shown, so callers can go straight to pay.
        invoice()
        return wallet
    }

    /** Picks the way to pay titled [way] on the invoice sheet and presses pay. */
    private fun pay(way: String) {
        // The latest dialog is the invoice sheet.
        val sheet = ShadowDialog.getLatestDialog()
        // Picks the pay way whose title equals way exactly; first() throws if none does.
        views(sheet.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>()
            .first { it.getTextView().text.toString() == way }.performClick()
        sheet.findViewById<View>(R.id.pay_button).performClick()
    }

    /** The bank's page at [url]: the user follows its [link] (Pay or Cancel); the bank sends the browser back. */
    private fun bank(url: String, link: String): Uri {
        // Redirects are not followed, so the bank's final redirect back to the app comes back as a
        // Location header instead of being fetched.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val page = http.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        // Finds the href of the anchor whose text is exactly link, for example href="…">Pay<. The
        // !! fails the test if the page has no such link.
        val href = Regex("href=\"([^\"]+)\">$link<").find(page)!!.groupValues[1]
        // The href is resolved against the page URL, so relative links work. The Location header
        // is the return link.
        return Uri.parse(http.newCall(Request.Builder().url(url.toHttpUrl().resolve(href)!!).build()).execute().header("Location"))
    }

    /**
     * Comparing with true makes "no dialog yet" count as false.
     */
    private fun sheetShows(text: String) = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains(text) } == true

    private fun credits() = Backend.state.payments.transactions.values.filter { it.type == "addCredit" }

    @Test
    fun payByGatewayThenTheResultSaysPaidAndTheHistoryListsIt() {
        val signedIn = startSignedIn(phone, "secret123")
        val wallet = increaseCredit("50000", signedIn)
        pay("Bank")
        // The bank is opened as an ACTION_VIEW intent, and its data is the bank page URL that is
        // used below.
        val browser = shadowOf(wallet.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Back in the app before paying: the transaction is still in progress (the pending code).
        wallet.pause().resume()
        waitFor("the pending result") { sheetShows("The payment of Increase credit is still in progress") }
        // Only a pending result's actions: Report, Authentication and Back to home.
        assertEquals(listOf("Report", "Authentication", "Back to home"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.btns)))
        // Its row in the history, still in progress: the receipt's title reads on the sheet.
        val result = ShadowDialog.getLatestDialog().apply { dismiss() }
        val pending = history(signedIn)
        waitFor("the row in progress") { rows(pending).size == 1 }
        tapRow(pending)
        waitFor("its receipt") { ShadowDialog.getLatestDialog().let { it !== result && it.isShowing } }
        assertRead(listOf(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title)))
        // The payment is made only now, after the in-progress checks.
        val back = bank(browser.data.toString(), "Pay")
        // The bank's return link reaches the sign-in screen's filter, which relays it to the main screen.
        val relay = Intent(Intent.ACTION_VIEW, back)
        // resolveActivity shows that the manifest routes the return link to AuthActivity.
        assertEquals(AuthActivity::class.java.name, app.packageManager.resolveActivity(relay, 0)!!.activityInfo.name)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, relay).setup().get()
        // visible() attaches the window so the result sheet can be shown.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
        waitFor("the result") { sheetShows(main.getString(R.string.transactionSuccessful)) }
        // The account's 1,250,000 rial plus 500,000 rial, which is 50,000 toman times ten.
        assertEquals(1250000L + 500000L, Backend.state.accounts.getValue(phone).walletRial)
        ShadowDialog.getLatestDialog().dismiss()
        val history = history(main)
        waitFor("the history's rows") { rows(history).isNotEmpty() }
        // The history lists exactly one row, and its identifier is the id query parameter of the
        // return link.
        assertEquals(listOf(back.getQueryParameter("id")), rows(history).map { it.identifier })
    }

    /** Taps the shown view below [root] with the text [text]. */
    private fun tap(root: View, text: String) {
        waitFor(text) { texts(root).contains(text) }
        // Takes the first shown TextView with exactly this text, then clicks the nearest clickable
        // view among it and its parents, because the listener may sit on a container.
        views(root).first { it is TextView && it.isShown && it.text == text }.let {
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick()
        }
    }

    private fun invoice() = waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button)?.isShown == true }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun payByCreditIsRefusedWhenShortAndTheInvoiceOffersToIncreaseTheCredit() {
        val account = Backend.state.accounts.getValue(phone)
        val hub = Robolectric.buildActivity(BillActivity::class.java, openTile(startSignedIn(phone, "secret123"), "Bills")).setup().visible().get()
        tap(hub.window.decorView, "Bill")
        tap(hub.window.decorView, "Mobile bill")
        val screen = Robolectric.buildActivity(BillPhoneActivity::class.java, shadowOf(hub).nextStartedActivity).setup().visible().get()
        // The first page of the screen's adapter; its fragment must already have a view.
        val tab = screen.mAdapter.getItem(0).requireView()
        views(tab).filterIsInstance<CustomEditText>().first().setText("09121234567")
        tap(tab, "Inquire")
        tap(tab, "Mobile bill, Azar")
        invoice()
        // Spent elsewhere meanwhile: the wallet's credit no longer covers the bill.
        account.walletRial = 150000
        pay("Credit")
        waitFor("the refusal") { screen.snackbar?.view?.let { views(it).any { v -> v is TextView && v.text == "Your credit is not enough" } } == true }
        // The bill again: its invoice offers to add what is missing, through the bank.
        tap(tab, "Mobile bill, Azar")
        invoice()
        val invoice = ShadowDialog.getLatestDialog()
        payWays(invoice.window!!.decorView, "Credit")
        pay("Credit")
        waitFor("the increase-credit sheet") { ShadowDialog.getLatestDialog()?.let { views(it.window!!.decorView).any { v -> v is CustomEditText } } == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The button and the sheet it opens offer what is missing: the bill's 35,600 toman less the 10,000 the wallet can spend (5,000 of its 15,000 are blocked).
        val button = invoice.findViewById<MaterialButton>(R.id.pay_button)
        // 35,600 − 10,000 = 25,600, formatted with a thousands separator.
        assertEquals(app.getString(R.string.bill_pay_with_credit, "25,600"), button.text.toString())
        assertRead(listOf(button))
        assertTrue(texts(sheet).toString(), texts(sheet).contains("25,600" + app.getString(R.string.toman)))
        // The amount and its unit read on the sheet; with an amount typed, Pay's word reads on its fill.
        val missing = views(sheet).filterIsInstance<TextView>().single { it.text.toString() == "25,600" + app.getString(R.string.toman) }
        // Lets the main looper run whatever is posted within the next 100 ms before the colour is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertRead(listOf(missing))
        // 30,000 toman, more than the missing 25,600.
        views(sheet).filterIsInstance<CustomEditText>().single().setText("30000")
        // The last MaterialButton on the sheet is Pay.
        val payNow = views(sheet).filterIsInstance<MaterialButton>().last()
        val fill = Bitmap.createBitmap(payNow.width, payNow.height, Bitmap.Config.ARGB_8888).also { payNow.draw(Canvas(it)) }
        // Samples the middle of the width at one eighth of the height, above the centred text, so
        // the pixel comes from the fill and not from the letters.
        assertTrue(readable(payNow.currentTextColor, fill.getPixel(payNow.width / 2, payNow.height / 8)))
        payNow.performClick()
        waitFor("the bank") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        bank(shadowOf(screen).nextStartedActivity.data.toString(), "Pay")
        // 150,000 rial plus 30,000 toman times ten. The bill itself stays unpaid: both bill
        // transactions have paid false.
        assertEquals(150000L + 300000L, account.walletRial)
        assertEquals(listOf(false, false), Backend.state.payments.transactions.values.filter { it.type == "bill" }.map { it.paid })
    }

    @Test
    fun cancelledAtTheBankThenRepeatFromTheReceiptAsksForTheSameCreditAgain() {
        val wallet = increaseCredit("20000")
        pay("Bank")
        // The user follows Cancel on the bank page instead of Pay.
        bank(shadowOf(wallet.get()).nextStartedActivity.data.toString(), "Cancel")
        // The browser is closed: the screen's return check asks the backend how the payment ended.
        wallet.pause().resume()
        waitFor("the receipt") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_repeat)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_repeat).performClick()
        // Repeat creates a second addCredit transaction rather than reusing the cancelled one.
        waitFor("the same invoice again") { credits().size == 2 && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button)?.isShown == true }
        assertEquals(listOf(false, true), credits().map { it.pending })
        // Both ask for 20,000 toman, which is 200,000 rial.
        assertEquals(listOf(200000L, 200000L), credits().map { it.amountRial })
    }

    @Test
    fun inAppGatewayCancelledShowsItsError() {
        val wallet = increaseCredit("30000")
        pay("Card")
        // Kept outside the condition because nextStartedActivityForResult consumes what it
        // returns; ?: started keeps a match once it has been found in an earlier poll.
        var started: ShadowActivity.IntentForResult? = null
        waitFor("the in-app gateway") {
            started = shadowOf(wallet.get()).nextStartedActivityForResult?.takeIf { it.intent.component?.className == PaymentInitiator::class.java.name } ?: started
            started != null
        }
        val request = started!!.intent
        // The gateway's screen (its stand-in answers cancelled) hands its answer back.
        val gateway = Robolectric.buildActivity(PaymentInitiator::class.java, request).setup().get()
        // Hands the gateway's result code and intent back to the wallet, as the system would on
        // return.
        shadowOf(wallet.get()).receiveResult(request, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).resultCode)
        assertTrue(views(wallet.get().snackbar!!.view).any { it is TextView && it.text == "Payment cancelled" })
        // Exactly one addCredit transaction, ended neither pending nor paid.
        waitFor("the failed payment") { credits().single().let { !it.pending && !it.paid } }
    }

    @Test
    fun anEmptyHistorySaysSo() {
        val history = history(startSignedIn(phone, "secret123"))
        val empty = app.getString(R.string.empty_state_transaction)
        waitFor("the empty state") { views(history.requireView()).any { it is TextView && it.text == empty && it.isShown } }
    }

    @Test
    fun historyFiltersByType() {
        // Seeds t0 to t3 with amounts of 10000, 20000, 30000 and 40000. Only t1 and t3 are
        // addCredit.
        listOf("topUp", "addCredit", "bill", "addCredit").forEachIndexed { i, type ->
            Backend.state.payments.transactions["t$i"] = Txn("t$i", phone, type, type, 10000L * (i + 1), "t$i", emptyMap()) {}
        }
        val history = history(startSignedIn(phone, "secret123"))
        waitFor("all rows") { rows(history).size == 4 }
        // The first child of actionLayoutContainer opens the filter dialog.
        history.requireView().findViewById<ViewGroup>(R.id.actionLayoutContainer).getChildAt(0).performClick()
        val filter = ShadowDialog.getLatestDialog()
        val row = app.getString(R.string.addCreditTitle)
        // The filter option whose only text is the add-credit title.
        views(filter.window!!.decorView).first { it.hasOnClickListeners() && texts(it) == listOf(row) }.performClick()
        filter.findViewById<View>(R.id.apply_filters_btn).performClick()
        waitFor("the credit rows") { rows(history).size == 2 }
        // The credit rows come in the order t3 then t1, the reverse of the order they were seeded.
        assertEquals(listOf("t3", "t1"), rows(history).map { it.identifier })
    }

    @Test
    fun receiptPinsAShortcutThatBuysTheSameCreditAndDeletesTheTransaction() {
        // Seeded as finished and paid: 500000 rial, with "50000" as the toman amount.
        Backend.state.payments.transactions["t0"] = Txn("t0", phone, "addCredit", "Increase credit", 500000, "50000",
            emptyMap()) {}.apply { pending = false; paid = true }
        val main = startSignedIn(phone, "secret123")
        val history = history(main)
        waitFor("the row") { rows(history).size == 1 }
        // A tap on the row: its receipt.
        tapRow(history)
        waitFor("the receipt") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.llFavorite)?.isShown == true }
        val receipt = ShadowDialog.getLatestDialog()
        receipt.findViewById<View>(R.id.llFavorite).performClick()
        // The shortcut is stored on the backend under the phone.
        waitFor("the quick-access shortcut") { Backend.state.payments.shortcuts[phone]?.size == 1 }
        receipt.findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the row's deletion") { rows(history).isEmpty() && "t0" !in Backend.state.payments.transactions }
        // The quick-access widget's tap on the shortcut: the same credit, asked for again.
        val shortcut = (app as Base).dataManager.shortcuts.blockingGet().data!!.shortcuts.single()
        // Calls the widget's receiver directly with the shortcut as JSON; what it starts is taken
        // from the application's shadow.
        WidgetQuickAccessProvider().onReceive(app, Intent(WidgetQuickAccessProvider.ITEM_CLICK_ACTION)
            .putExtra(WidgetQuickAccessProvider.EXTRA_ITEM, Gson().toJson(shortcut)))
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        waitFor("the invoice") { credits().size == 1 && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button)?.isShown == true }
        // The same 500,000 rial as the deleted transaction.
        assertEquals(500000L, credits().single().amountRial)
    }

    @Test
    fun expiredSessionLandsOnSignIn() {
        (app as Base).dataManager.isOnboardingShown = true
        val main = startSignedIn(phone, "secret123")
        // The next request, the history's load, meets the expired session.
        Backend.state.expireSessions(phone)
        history(main)
        waitFor("the sign-in screen") { shadowOf(main).nextStartedActivity?.component?.className == AuthActivity::class.java.name }
        assertEquals(false, (app as Base).dataManager.isLoggedIn())
    }

    @Test
    fun lostNetworkShowsTheRetryDialog() {
        val main = startSignedIn(phone, "secret123")
        val network = main.getSystemService(ConnectivityManager::class.java)
        // Tells every registered network callback that the active network is lost.
        shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
        waitFor("the retry dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.right_button)?.isShown == true }
        // On a ground of its own (the window behind is clear): its message reads on it, and its buttons' words on them.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // single() requires exactly one TextView showing the connection-failed message.
        val message = views(dialog).filterIsInstance<TextView>().single { it.text.toString() == main.getString(R.string.internet_connection_failed) }
        assertRead(listOf(message) + views(dialog).filterIsInstance<MaterialButton>())
    }
}
