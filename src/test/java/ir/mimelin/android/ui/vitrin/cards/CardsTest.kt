/*
 * Robolectric tests that drive the cards hub, opened from the showcase tile, against the
 * in-process backend. They cover the card and IBAN forms, a card-to-card transfer confirmed with a
 * texted dynamic PIN, a transfer handed to a bank's own screen, and the Tosan transfer form. Each
 * test signs in, turns the tile's intent into a real activity with the shared open, tap and root
 * helpers, and moves by the words on screen. Screens started for a result never run by themselves:
 * a test opens the recorded intent, drives that screen, then hands its result code and intent back
 * to the caller with receiveResult. Outcomes are checked in Backend.state and in the app's
 * dataManager.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.views
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.DebitCardView
import ir.mimelin.android.widget.RowCardsInfo
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import app.databinding.CardDetailsBindingBase
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.top.lib.mpl.view.CardToCardInitiator
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.tosan.TosanActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.tosan.info.TosanInfoFragment
import org.robolectric.shadows.ShadowActivity.IntentForResult
import backend.Backend
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.colorBehind
import ir.mimelin.android.readable
import androidx.core.graphics.ColorUtils
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.vitrin.bill.tap
import ir.mimelin.android.ui.vitrin.flight.tap
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The cards: the hub from the showcase tile, the card and IBAN forms it opens, and the card-to-card transfer. */
@RunWith(RobolectricTestRunner::class)
class CardsTest : WithBackend() {

    /**
     * Runs before every test, so each sign-in and each check on Backend.state sees the backend as
     * Backend.start() leaves it.
     */
    @Before
    fun freshBackend() {
        Backend.start()
    }

    /**
     * Every call signs in again with the same number and password and builds a new
     * CardsListActivity from the tile's intent, so a test that needs a fresh hub just calls this
     * again.
     */
    private fun hub(): CardsListActivity = open(openTile(startSignedIn("09120000001", "secret123"), "Cards"))

    /**
     * Moves the main looper's clock forward by millis and runs the work that falls due in that
     * span, such as delayed posts and animations that a plain idle would leave pending.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theHubShowsMyCardsWithTheAccountsIbanAndItsTransferTabTheBanksTheServiceTakes() {
        val hub = hub()
        waitFor("the tabs") { texts(root(hub)).containsAll(listOf("My cards", "My golds", "Money transfer")) }
        waitFor("the account's IBAN") { texts(root(hub)).contains("IR-820540102680020817909002") }
        assertWordsRead(root(hub))
        tap(hub, "My golds")
        assertWordsRead(root(hub))
        tap(hub, "Money transfer")
        waitFor("the banks") { texts(root(hub)).containsAll(listOf("Melli", "Saman", "Parsian", "Mellat")) }
        // The banks read upright: the row's flip undoes each item's.
        val melli = views(root(hub)).filterIsInstance<TextView>().first { it.text == "Melli" }
        // Adds rotationX over the bank's text view and all of its ancestors. An item flipped 180
        // inside a row flipped 180 sums to 360, and 360 % 360 gives 0, so the word faces the
        // reader; a single 180 flip would leave 180 and fail.
        assertEquals(0f, generateSequence<View>(melli) { it.parent as? View }.map { it.rotationX }.sum() % 360f)
    }

    /** Opens the form that the floating menu's button [index] (0 a card, 1 an IBAN) starts. */
    private fun fromMenu(hub: CardsListActivity, index: Int): IntentForResult {
        // The main button only opens the floating menu; the card and IBAN buttons exist to be
        // clicked only after this.
        hub.ui.floatingButton.performClick()
        // The main button is itself a FloatingActionButton, so it is dropped by identity, leaving
        // index 0 and 1 to count just the menu's own buttons.
        views(root(hub)).filterIsInstance<FloatingActionButton>().filter { it !== hub.ui.floatingButton }[index].performClick()
        // Gives the menu 250 ms of posted work before the started intent is read, so the start is
        // recorded when nextStartedActivityForResult looks.
        idle(250)
        return shadowOf(hub).nextStartedActivityForResult
    }

    /** The form's answer, handed back to the hub as Android does. */
    private fun answer(hub: CardsListActivity, started: IntentForResult, form: Activity) {
        // The form must have finished itself, so its result code and intent are final before they
        // are passed on.
        assertTrue(form.isFinishing)
        // The original request intent is given back with the result, which lets the hub's shadow
        // match it to the request it made.
        shadowOf(hub).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<CustomEditText>(id)

    /**
     * Reads the cards from the app's own store rather than from the screen, so the checks prove
     * the card was persisted and not only drawn.
     */
    private fun savedCards() = (RuntimeEnvironment.getApplication() as Base).dataManager.getDebitCards()

    @Test
    fun aCardIsAddedABadNumberRefusedAndItIsEditedFromTheHub() {
        val hub = hub()
        val started = fromMenu(hub, 0)
        val form = open<AddCardActivity>(started.intent)
        // A number the form rejects: after submit the form stays open and nothing is stored.
        field(form, R.id.etCard).setText("1234561111111111")
        field(form, R.id.etOwnerName).setText("Sara Karimi")
        field(form, R.id.etExpireMonth).setText("05")
        field(form, R.id.etExpireYear).setText("08")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertFalse(form.isFinishing)
        assertTrue(savedCards().isEmpty())
        // Typing a number the form accepts fills the bank-name label from the number at once,
        // before any submit.
        field(form, R.id.etCard).setText("6037991111111111")
        assertEquals("ملی", form.findViewById<TextView>(R.id.tvBankName).text.toString())
        form.findViewById<View>(R.id.btnSubmit).performClick()
        answer(hub, started, form)
        // The card row shows the owner name and the expiry built from the month and year fields,
        // 05 and 08 giving "05/08".
        waitFor("the card in my cards") { texts(root(hub)).contains("Sara Karimi") && texts(root(hub)).contains("05/08") }

        // Tapping a listed card's container starts the same AddCardActivity for a result, this
        // time filled in with the stored card.
        views(root(hub)).filterIsInstance<DebitCardView>().first { "Sara Karimi" in texts(it) }.container.performClick()
        val edit = shadowOf(hub).nextStartedActivityForResult
        val editForm = open<AddCardActivity>(edit.intent)
        assertEquals("6037991111111111", field(editForm, R.id.etCard).text)
        field(editForm, R.id.etOwnerName).setText("Sara Karimi Rad")
        editForm.findViewById<View>(R.id.btnSubmit).performClick()
        answer(hub, edit, editForm)
        waitFor("the edited card") { texts(root(hub)).contains("Sara Karimi Rad") }
        // Exactly one stored card after the edit shows the edit replaced the card rather than
        // adding a second one.
        assertEquals(listOf("Sara Karimi Rad"), savedCards().map { it.ownerName })
    }

    @Test
    fun anIbanIsAddedAndOneThatIsNotAValidIrIbanRefused() {
        val hub = hub()
        val started = fromMenu(hub, 1)
        val form = open<AddShebaActivity>(started.intent)
        field(form, R.id.etFirstName).setText("Sara")
        field(form, R.id.etLastName).setText("Karimi")
        // The refused and the accepted numbers differ only in their first two digits, the IBAN
        // check digits, so the refusal rests on those digits alone.
        field(form, R.id.etNumber).setText("120170000000123456789001")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertFalse(form.isFinishing)
        field(form, R.id.etNumber).setText("110170000000123456789001")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // Saving goes to the backend before the form closes, so the test waits for the form to
        // finish and then reads the stored IBAN's bank name.
        waitFor("the IBAN saved") { form.isFinishing }
        assertEquals("melli", Backend.state.wallet.ibans.getValue("09120000001").last().bankName)
        answer(hub, started, form)
        // The IBAN is typed without a country code, but the hub lists it with an "IR-" prefix.
        waitFor("the IBAN in my cards") { texts(root(hub)).contains("IR-110170000000123456789001") }
    }

    /** The transfer tab's form filled as a user does (source, destination, amount in rial) and sent. */
    private fun transfer(hub: CardsListActivity, source: String, destination: String, amount: String): MoneyTransferInitiateFragment {
        tap(hub, "Money transfer")
        waitFor("the banks") { texts(root(hub)).contains("Melli") }
        val form = hub.supportFragmentManager.fragments.filterIsInstance<MoneyTransferInitiateFragment>().single()
        val fields = views(form.requireView()).filterIsInstance<CustomEditText>()
        // A card left empty is picked from the saved cards' sheet that its field opens: Sara Karimi's source, Reza Moradi's destination.
        for ((field, number, owner) in listOf(Triple(fields[0], source, "Sara Karimi"), Triple(fields[1], destination, "Reza Moradi"))) {
            // An empty number means the card is chosen from the saved cards' sheet; any other
            // value is typed straight into the field.
            if (number.isEmpty()) {
                field.input.performClick()
                // A local function, so each poll reads the dialogs shown at that moment and finds
                // a sheet that opens only after the click.
                fun rows() = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }.filterIsInstance<RowCardsInfo>()
                waitFor("the saved cards") { rows().any { owner in texts(it) } }
                rows().first { owner in texts(it) }.performClick()
            } else field.setText(number)
        }
        // The amount is typed in rial, the same unit the backend balances use in the checks that
        // follow.
        fields[2].setText(amount)
        // The amount in words under its field reads.
        assertWordsRead(form.requireView())
        // The form has exactly one MaterialButton, and single() fails if a second one ever
        // appears.
        views(form.requireView()).filterIsInstance<MaterialButton>().single().performClick()
        return form
    }

    /**
     * Looks inside the navigation host's child fragments, waits until one of the asked class is
     * there, then casts and returns the first match.
     */
    private fun <T> screen(transfer: MoneyTransferActivity, type: Class<T>): T {
        val host = transfer.supportFragmentManager.findFragmentById(R.id.navHostMoneyTransfer)!!
        waitFor(type.simpleName) { host.childFragmentManager.fragments.any { type.isInstance(it) } }
        return type.cast(host.childFragmentManager.fragments.first { type.isInstance(it) })
    }

    @Test
    fun aTransferIsBegunItsDynamicPinTextedAWrongPinKeepsTheScreenOpenAndTheRightOneMakesIt() {
        val hub = hub()
        // Both card numbers are typed in, so the destination is not yet saved, and the preview
        // later offers the box that saves it.
        transfer(hub, "6037991111111111", "6219862222222222", "150000")
        waitFor("the preview") { ShadowDialog.getLatestDialog()?.isShowing == true && "Reza Moradi" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        val preview = ShadowDialog.getLatestDialog()
        val sheet = preview.window!!.decorView
        assertWordsRead(sheet)
        // The box that saves the destination card, ticked by finger; the D-pad goes down from it to Confirm.
        tap(sheet, preview.findViewById(R.id.understandrisks))
        // After the tick, focus stays on the box, and a D-pad press down from it must land on the
        // confirm button btnNext.
        assertEquals(preview.findViewById(R.id.btnNext), sheet.findFocus().focusSearch(View.FOCUS_DOWN))
        tap(sheet, preview.findViewById(R.id.next))
        // Confirming with the box ticked stores the destination card locally under the owner name
        // that the preview showed.
        assertEquals("Reza Moradi", savedCards().single { it.cardNumber == "6219862222222222" }.ownerName)
        // Confirming also started MoneyTransferActivity for a result; the test opens that intent
        // itself.
        val started = shadowOf(hub).nextStartedActivityForResult
        val transfer = open<MoneyTransferActivity>(started.intent)
        val finalize = screen(transfer, MoneyTransferFinalizeFragment::class.java)
        val card = DataBindingUtil.getBinding<CardDetailsBindingBase>(finalize.requireView())!!
        // What each field takes and each button does, the expiry's month title, and its fields drawn as tall as the CVV2 field.
        assertEquals(listOf("Dynamic PIN (PIN2)", "CVV2", "Get a dynamic PIN", "Transfer", "true", "true"), listOf(card.cardNumberInput.hint,
            card.cvvInput.hint, card.saveButton.text, card.cancelButton.text, "Month" in texts(card.root), card.cvvInput.height > 0 &&
            views(card.expireDateInput).filterIsInstance<CustomEditText>().all { it.height >= card.cvvInput.height }).map { "$it" })
        // The typed source card has no stored expiry: its fields open empty; month 13 is refused in words under the field.
        assertEquals("", card.expireDateInput.getText())
        // The second CustomEditText inside the expiry input takes the month, so 13 goes to the
        // month alone.
        views(card.expireDateInput).filterIsInstance<CustomEditText>()[1].setText("13")
        idle(100)
        val error = card.expireDateInput.getChildAt(1) as TextView
        // A height of at least one line proves the error is laid out visibly, not just set as
        // text.
        assertTrue(error.text.isNotEmpty() && error.height >= error.lineHeight)
        // So is month 00.
        views(card.expireDateInput).filterIsInstance<CustomEditText>()[1].setText("00")
        assertTrue(error.text.isNotEmpty())
        // The button labelled "Get a dynamic PIN" asks the backend to text a PIN to the signed-in
        // number, which Backend.sms then returns.
        card.saveButton.performClick()
        waitFor("the dynamic PIN") { Backend.sms("09120000001") != null }
        val pin = Backend.sms("09120000001")!!
        // A PIN that differs from the one texted, with the button labelled "Transfer" pressed, to
        // see the refusal.
        card.cardNumberInput.setText("0000")
        card.expireDateInput.setText("0805")
        card.cvvInput.setText("123")
        card.cancelButton.performClick()
        // Refused (005): the card's details are cleared to be typed again, and the screen stays.
        waitFor("the refusal") { card.cvvInput.text.isEmpty() }
        // Runs two seconds of pending work, so a delayed close would have happened before the
        // screen is checked to still be open.
        idle(2000)
        assertFalse(transfer.isFinishing)
        // The texted PIN, with the same expiry and CVV2, now goes through, and the screen closes
        // once the transfer is made.
        card.cardNumberInput.setText(pin)
        card.expireDateInput.setText("0805")
        card.cvvInput.setText("123")
        card.cancelButton.performClick()
        waitFor("the transfer made") { transfer.isFinishing }
        // The source card's 50,000,000 rial less the 150,000 sent leaves 49,850,000, while the
        // destination holds exactly the 150,000 it received.
        assertEquals(50000000L - 150000L, Backend.state.cards.card("6037991111111111")!!.balanceRial)
        assertEquals(150000L, Backend.state.cards.card("6219862222222222")!!.balanceRial)
        shadowOf(hub).receiveResult(started.intent, shadowOf(transfer).resultCode, shadowOf(transfer).resultIntent)
        // The transfer's result, handed back, makes the hub switch its pager to item 1.
        waitFor("the my-items tab") { hub.ui.viewPager.currentItem == 1 }
        // Again to the saved card, picked from the form's sheet: no box, and Enter on Confirm goes on.
        transfer(hub, "6037991111111111", "", "150000")
        waitFor("the second preview") { ShadowDialog.getLatestDialog().let { it !== preview && it.isShowing && "Reza Moradi" in texts(it.window!!.decorView) } }
        val again = ShadowDialog.getLatestDialog()
        // The destination is already saved this time, so the save box is hidden and only the
        // confirm control is shown.
        assertEquals(listOf(false, true), listOf(again.findViewById<View>(R.id.understandrisks).isShown, again.findViewById<View>(R.id.next).isShown))
        // A full key press (down, then up) of Enter on the sheet confirms, starting the transfer
        // screen for a result with the form's Data in the "DATA" extra.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { again.window!!.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
        val data = shadowOf(hub).nextStartedActivityForResult.intent.getSerializableExtra("DATA") as MoneyTransferInitiateFragment.Data
        assertEquals("6219862222222222", data.destinationPan.cardNumber)
    }

    @Test
    fun aSavedCardOfABankThatMakesTheTransferItselfOpensTheBanksScreenWithTheDestinationAndAmount() {
        (RuntimeEnvironment.getApplication() as Base).dataManager.saveDebitCard(
            DebitCard("c1", "6104331111111111", "mellat", "Sara Karimi", null, "05", "08", true))
        val hub = hub()
        transfer(hub, "", "6219862222222222", "150000")
        val transfer = open<MoneyTransferActivity>(shadowOf(hub).nextStartedActivityForResult.intent)
        // For this source, the transfer screen shows the bank-portal fragment instead of the PIN
        // and CVV2 form.
        val portal = screen(transfer, NavigateToBankPortalFragment::class.java)
        val next = portal.requireView().findViewById<TextView>(R.id.btnContinue)
        assertEquals("Continue", next.text.toString())
        next.performClick()
        var started: IntentForResult? = null
        waitFor("the bank's screen") {
            // Each read takes the next started intent off the shadow's queue, so any other start
            // is skipped and a match already found is kept with "?: started".
            started = shadowOf(transfer).nextStartedActivityForResult?.takeIf { it.intent.component?.className == CardToCardInitiator::class.java.name } ?: started
            started != null
        }
        val request = started!!.intent
        assertEquals("6219862222222222", request.getStringExtra("destinationCard"))
        // The amount reaches the bank's screen as an int extra, unchanged at 150000 rial.
        assertEquals(150000, request.getIntExtra("amount", 0))
        // The bank's screen (its stand-in answers cancelled) hands its answer back.
        val bank = Robolectric.buildActivity(CardToCardInitiator::class.java, request).setup().get()
        // The bank's result code and intent go back to the transfer screen through the same
        // request intent it started with.
        shadowOf(transfer).receiveResult(request, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
        waitFor("the failed transfer") {
            // The single card-to-card transaction ends neither pending nor paid, which is how a
            // cancelled bank screen shows in the backend.
            Backend.state.payments.transactions.values.single { it.type == "cardToCard" }.let { !it.pending && !it.paid }
        }
    }

    @Test
    fun theTosanFormChecksBothCardNumbersThenOffersTheSourceCards() {
        // This screen comes from its own showcase tile, not from the cards hub.
        val tosan = open<TosanActivity>(openTile(startSignedIn("09120000001", "secret123"), "Tosan transfer"))
        // The form is a child fragment of a fragment in the activity, so the test waits until it
        // is both present and resumed.
        waitFor("the form") { tosan.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is TosanInfoFragment && it.isResumed } }
        val form = tosan.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TosanInfoFragment>().single()
        assertWordsRead(form.requireView())
        form.etOrigin.setText("6037991111111111")
        // Eight digits fall short of a card number, so submit sets the min-length error on the
        // destination field.
        form.etDestination.setText("62198622")
        form.etCode.setText("12345678")
        form.submit.performClick()
        assertEquals(tosan.getString(R.string.card_number_min_length_error), form.etDestination.error)
        // The field's label, in the error's colour, reads on the box's fill.
        form.etDestination.run { assertTrue(readable(errorCurrentTextColors, ColorUtils.compositeColors(boxBackgroundColor, colorBehind(this)))) }
        form.etDestination.setText("6219862222222222")
        // With both numbers whole, submit opens a dialog asking for the source card.
        form.submit.performClick()
        waitFor("the source cards") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(tosan.getString(R.string.select_source_card)))
    }
}

