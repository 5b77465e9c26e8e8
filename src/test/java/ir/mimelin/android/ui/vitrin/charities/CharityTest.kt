/*
 * Robolectric tests of the charity hub, opened from its showcase tile against the in-process
 * backend. They check its three tabs, a one-off donation paid from the wallet, a charity's banner,
 * guide and hint link, and a recurrent donation that is created, edited and then cancelled. Each
 * test signs in anew, moves by tapping visible words with the shared tap and next helpers, and
 * checks results in Backend.state. Several tests run with native graphics on a 360 dp xxhdpi
 * screen, so checks on whole words, chip overlap and the colour behind text see measured, drawn
 * views. Amounts are typed in toman and stored in rial, ten times as many: 2500 typed is stored as
 * 25000.
 */
package ir.mimelin.android.ui.vitrin.charities

import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bill.RadioAdapter
import backend.Backend
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.openTile
import ir.mimelin.android.assertRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.readable
import ir.mimelin.android.colorBehind
import ir.mimelin.android.box
import ir.mimelin.android.shownWhole
import ir.mimelin.android.ui.auth.termsLink
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.wordsWhole
import ir.mimelin.android.ui.vitrin.bill.next
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.payFromWallet
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.useful.CharityShowcaseItemRow
import ir.mimelin.android.ui.vitrin.bill.tap
import ir.mimelin.android.ui.vitrin.charities.institutes.charity.view.CharityActivity
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view.AddRecurrentActivity
import ir.mimelin.android.ui.vitrin.charities.view.CharitiesActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.RadioThumb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The charity hub from its showcase tile: its lists, a donation, and a recurrent donation's life. */
@RunWith(RobolectricTestRunner::class)
class CharityTest : WithBackend() {

    /**
     * Runs before every test, so each test's checks on Backend.state start from what
     * Backend.start() sets up.
     */
    @Before
    fun freshBackend() {
        Backend.start()
    }

    /**
     * Every call signs in again and builds a new hub, so later hubs show what earlier screens
     * saved.
     */
    private fun hub(): CharitiesActivity = open(openTile(startSignedIn("09120000001", "secret123"), "Charity"))

    /** The screen of the charity [name], opened from the hub's charities tab. */
    private fun charity(hub: CharitiesActivity, name: String): CharityActivity {
        tap(hub, "Setup charity")
        // The charities tab builds its view only after its tab is chosen, and requireView would
        // throw before that.
        waitFor("the charities") { hub.charityTab.view != null }
        tap(hub.charityTab.requireView(), name)
        // next asserts that the tap started CharityActivity, then opens that intent.
        return next(hub)
    }

    private fun amount(activity: android.app.Activity) = views(root(activity)).filterIsInstance<CustomEditText>().first { it.id == R.id.edtAmount }

    /** [count] chips under [root] are chosen, each drawn on a ground that none of the others has. */
    private fun assertChosenApart(root: View, count: Int) {
        // The chips are split by checked state. The count must match exactly, and each chosen
        // chip's background colour must differ from that of every unchosen chip; with count 2,
        // both the amount chip and the period chip must stand out.
        val (chosen, others) = views(root).filterIsInstance<RadioThumb>().partition { it.isChecked() }
        assertTrue(chosen.size == count && chosen.none { c -> others.any { colorBehind(it) == colorBehind(c) } })
    }

    /**
     * Empty rather than null when the number has no recurrent donations, so none and any work
     * before the first one is saved.
     */
    private fun recurrent() = Backend.state.charity.recurrent["09120000001"].orEmpty()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xxhdpi")
    fun theHubListsMyCharitiesMyRecurrentDonationsAndTheCharitiesByGroup() {
        val hub = hub()
        // The hub's tab words whole on a phone 360 dp wide.
        assertTrue(wordsWhole(views(root(hub)).filterIsInstance<TabLayout>().single()))
        waitFor("my charities") { texts(hub.myCharitiesFragment.requireView()).containsAll(listOf("School builders", "5000 Toman، ماهانه")) }
        // A donation's ⋮ opens its popup, whose words read.
        views(hub.myCharitiesFragment.requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()
        // The popup is dismissed after its words are checked, so it does not stay over the screen
        // for the taps that follow.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.run { assertWordsRead(contentView); dismiss() }
        tap(hub, "Recurrent payment")
        waitFor("my recurrent donation") { texts(hub.recurrentPaymentsTab.requireView()).containsAll(listOf("School builders", "5000 Toman، ماهانه")) }
        assertWordsRead(hub.recurrentPaymentsTab.requireView())
        tap(hub, "Setup charity")
        waitFor("the charities") { texts(hub.charityTab.requireView()).containsAll(listOf("Children", "Mahak", "Behnam Daheshpour", "Education")) }
        // Their names readable on the tab.
        assertRead(views(hub.charityTab.requireView()).filterIsInstance<CharityShowcaseItemRow>().flatMap { views(it) }.filterIsInstance<TextView>()
            .filter { it.text in listOf("Mahak", "Behnam Daheshpour") }.also { assertEquals(2, it.size) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xxhdpi")
    fun aDonationBelowTheLeastIsRefusedAndOneAboveIsPaidFromTheWallet() {
        val charity = charity(hub(), "Mahak")
        val pay = charity.findViewById<View>(R.id.btnPay)
        // The one-off chips read, stand apart, and the one a finger picks is drawn apart from the rest; the hint
        // under them, which names the charity, is whole.
        tap(charity, "20")
        assertWordsRead(root(charity))
        assertChosenApart(root(charity), 1)
        val chips = views(root(charity)).filterIsInstance<RadioThumb>().map { box(it) }
        // Each chip's box is grown by 1 px on every side and must still meet no other chip.
        // intersects is strict, so chips need a gap of at least 1 px; boxes that only touch would
        // fail.
        assertTrue(chips.all { a -> chips.none { b -> b !== a && RectF.intersects(RectF(a).apply { inset(-1f, -1f) }, b) } })
        // Asks the scroll parent to bring the whole hint into view, and the idle that follows lets
        // that scroll run before shownWhole measures it.
        val hint = charity.findViewById<TextView>(R.id.tvContinuesHint).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shownWhole(hint))
        // 150 toman is below the least, so Pay stays disabled.
        amount(charity).setText("150")
        assertFalse(pay.isEnabled)
        // An amount of eleven digits is above the least too.
        amount(charity).setText("12345678901")
        // An eleven-digit amount enables Pay, so a long amount is not read as falling below the
        // least.
        assertTrue(pay.isEnabled)
        amount(charity).setText("2500")
        pay.performClick()
        payFromWallet()
        // 2500 toman typed is stored as 25000 rial, which is also what the wallet loses: 1,250,000
        // - 25,000.
        waitFor("the donation paid") { Backend.state.charity.donations.any { it.charityId == "ch-mahak" && it.amountRial == 25000L } }
        assertEquals(1250000L - 25000L, Backend.state.accounts.getValue("09120000001").walletRial)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCharityWithAnElementShowsItsBannerWhoseTapOpensItsGuideAndItsHintOpensTheRecurrentForm() {
        val hub = hub()
        // Opened first from the same hub; this activity stays alive, so its banner can still be
        // checked after Mahak's screen opens.
        val without = charity(hub, "Behnam Daheshpour").findViewById<ImageView>(R.id.ivBanner)
        val mahak = charity(hub, "Mahak")
        val banner = mahak.findViewById<ImageView>(R.id.ivBanner)
        // The banner's image arrives after the screen opens, so the test waits for a drawable
        // before tapping.
        waitFor("the banner") { banner.drawable != null }
        banner.performClick()
        waitFor("its guide") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("Give to Mahak every month") } == true }
        // A charity without an element shows none.
        assertFalse(without.drawable != null || without.hasOnClickListeners())

        // The hint's words are its link, readable; a finger on them opens the recurrent form with Mahak chosen.
        val hint = mahak.findViewById<SpannableTextView>(R.id.tvContinuesHint)
        val link = termsLink(hint)
        assertRead(listOf(hint))
        // The midpoint of the link span's offsets: a span from 10 to 20 gives offset 15, the place
        // the tap aims at.
        val at = (hint.text as Spanned).let { (it.getSpanStart(link) + it.getSpanEnd(link)) / 2 }
        val x = hint.layout.getPrimaryHorizontal(at) + hint.totalPaddingLeft
        // Takes the vertical middle of the line holding that offset, shifted by the padding, in
        // the view's own coordinates like x.
        val y = hint.layout.getLineForOffset(at).let { hint.layout.getLineTop(it) + hint.layout.getLineBottom(it) } / 2f + hint.totalPaddingTop
        // A down then an up at the same point make a tap on the link's words.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        val form = next<AddRecurrentActivity>(mahak)
        waitFor("Mahak chosen") { texts(root(form)).contains("Mahak") }

        // 12000 typed key by key is given as typed with Pay, whose word reads; its first key picks the 1-thousand chip.
        val keys = amount(form).input.onCreateInputConnection(EditorInfo())
        keys.commitText("1", 1)
        // The first key alone selects the chip whose value is "1".
        assertEquals("1", (form.findViewById<RecyclerView>(R.id.rvPrice).adapter as RadioAdapter).getSelectedItem()?.value)
        for (key in "2000") keys.commitText("$key", 1)
        tap(form, "هفتگی")
        assertRead(listOf(form.findViewById<Button>(R.id.btnPay)))
        tap(form, "Pay")
        // 12000 toman is stored as 120000 rial; the period chip tapped above is stored as 7.
        waitFor("the donation set") { recurrent().any { it.charityId == "ch-mahak" && it.amount == 120000L && it.period == 7 } }
    }

    @Test
    fun aRecurrentDonationIsCreatedEditedAndCancelled() {
        var hub = hub()
        tap(hub, "Recurrent payment")
        hub.ui.floatingButton.performClick()
        val form = next<AddRecurrentActivity>(hub)
        // The charities come from the backend; the picker lists them once they are in.
        waitFor("the charity picker") {
            form.findViewById<View>(R.id.inputCharityTopFrame).performClick()
            texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Mahak")
        }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Mahak")
        // The "500" chip gives 500 toman, stored as 5000 rial.
        tap(form, "500")
        tap(form, "هفتگی")
        // Every word reads, and the chosen amount and period are drawn apart from the other chips.
        assertWordsRead(form.window.decorView)
        assertChosenApart(form.window.decorView, 2)
        tap(form, "Pay")
        waitFor("the donation set") { recurrent().any { it.charityId == "ch-mahak" && it.amount == 5000L && it.period == 7 } }
        // The id is kept so the edit and the cancel are checked against this same donation.
        val id = recurrent().first { it.charityId == "ch-mahak" }.id

        hub = hub()
        tap(hub, "Recurrent payment")
        tap(hub.recurrentPaymentsTab.requireView(), "Mahak")
        var edit = next<AddRecurrentActivity>(hub)
        // The edit form fills in the stored 5000 rial as 500 toman.
        waitFor("the donation's amount") { amount(edit).text == "500" }
        // The 2-thousand chip gives 2000 toman.
        tap(edit, "2")
        tap(edit, "ماهانه")
        tap(edit, "Edit")
        // 2000 toman is stored as 20000 rial, and the monthly chip as period 30, under the same
        // id.
        waitFor("the donation changed") { recurrent().any { it.id == id && it.amount == 20000L && it.period == 30 } }

        hub = hub()
        tap(hub, "Recurrent payment")
        tap(hub.recurrentPaymentsTab.requireView(), "Mahak")
        edit = next<AddRecurrentActivity>(hub)
        tap(edit, "Delete charity")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the donation cancelled") { recurrent().none { it.id == id } }
    }
}
