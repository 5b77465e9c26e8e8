/*
 * Drives the insurance marketplace screen under Robolectric against an in-process backend that is
 * restarted before each test, so each test sees its own set of orders. Helpers find the navigation
 * destination on screen, list its shown views, and tap texts, chips, sheet rows and date fields.
 * After each tap they idle the main looper, so its effects apply before the next lookup.
 * toTheOffers, orderAndFinalize and driverToFinalize chain into the whole third-party flow, and
 * payAtTheBank pays the invoice and returns through AuthActivity and MainActivity. The tests then
 * check the stored order's status, type and amount in rial.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.auth.termsLink
import ir.mimelin.android.ui.auth.termsRead
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.vitrin.flight.payAtTheBank
import ir.mimelin.android.ui.vitrin.flight.pickDate
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.InsuranceUserInfo
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyOfferListFragment
import ir.mimelin.android.views
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.UploadFileView
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ir.mimelin.android.Base
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BimeBazaarTest : WithBackend() {

    /**
     * Restarts the backend before every test; the later orders.values.single() calls depend on
     * this, since an order left from another test would make single() throw.
     */
    @Before
    fun freshBackend() { Backend.start() }

    /**
     * Runs every task queued on the paused main looper, so clicks' effects, fragment transactions
     * and posted callbacks are applied before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The step the marketplace shows. */
    private fun step(bazaar: BimeBazaarActivity): Fragment {
        // Idles first so any navigation just triggered has been committed before the destination
        // is read.
        idle()
        // The activity's primary navigation fragment is the NavHostFragment, and that host's own
        // primary navigation fragment is the destination on screen; the !! throws while the host
        // has none.
        val host = bazaar.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private inline fun <reified T : Fragment> waitForStep(bazaar: BimeBazaarActivity): T {
        // A step counts as reached only once it is of the wanted type and its view exists, so
        // callers' requireView cannot throw. step is called afresh on each poll because navigation
        // replaces the fragment.
        waitFor(T::class.java.simpleName) { step(bazaar) is T && step(bazaar).view != null }
        return step(bazaar) as T
    }

    /**
     * Keeps only views whose isShown is true, so texts in hidden or gone parts of the layout are
     * never matched or tapped.
     */
    private fun shown(bazaar: BimeBazaarActivity) = views(step(bazaar).requireView()).filter { it.isShown }

    private fun tapText(bazaar: BimeBazaarActivity, text: String) {
        // Waits until a shown TextView has exactly this text, then clicks the first such view;
        // with duplicates, the earliest in views order wins.
        waitFor(text) { shown(bazaar).any { it is TextView && it.text.toString() == text } }
        shown(bazaar).first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    private fun chip(bazaar: BimeBazaarActivity, text: String) {
        // Waits for a shown Chip with this label, then clicks the first one and idles so the
        // selection is applied.
        waitFor("the chip $text") { shown(bazaar).any { it is Chip && it.text == text } }
        shown(bazaar).filterIsInstance<Chip>().first { it.text == text }.performClick()
        idle()
    }

    /** The option titled [text] of the picker sheet open. */
    private fun pick(text: String) {
        // Polls the newest dialog: it must be showing and hold the text, so a sheet that is still
        // loading or was just dismissed keeps the wait going. The safe call covers the case where
        // no dialog exists yet.
        waitFor("the sheet's $text") { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && texts(d.window!!.decorView).contains(text) } == true }
        // Clicks the first TextView in that sheet whose text is exactly the option.
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    private fun dateStep(bazaar: BimeBazaarActivity, date: LocalDate) {
        // The date field is found by its frame id; tapping it opens the date picker that pickDate
        // then fills with the given day.
        waitFor("the date field") { shown(bazaar).any { it.id == R.id.frame_layout_2 } }
        shown(bazaar).first { it.id == R.id.frame_layout_2 }.performClick()
        pickDate(bazaar, date)
    }

    /**
     * Matches an edit text by its own hint, or else by the hint of its grandparent when that is a
     * TextInputLayout; first throws NoSuchElementException when no shown field matches.
     */
    private fun field(bazaar: BimeBazaarActivity, hint: String) =
        shown(bazaar).filterIsInstance<TextInputEditText>().first { (it.hint ?: (it.parent?.parent as? com.google.android.material.textfield.TextInputLayout)?.hint).toString() == hint }

    /**
     * By default this signs in with the test account. A test that already holds a MainActivity
     * passes it instead. The intent started by the Insurance tile builds the activity, which is
     * made visible so isShown checks hold.
     */
    private fun openBazaar(main: MainActivity = startSignedIn("09120000001", "secret123")): BimeBazaarActivity =
        Robolectric.buildActivity(BimeBazaarActivity::class.java, openTile(main, "Insurance")).setup().visible().get()

    /** The offers' logos have come and are drawn, each company's (Asia's, then Dana's) in its own colour. */
    private fun logosDrawn(logos: List<ImageView>) {
        // Waits until every logo holds a BitmapDrawable and has a nonzero height, so the image has
        // arrived and the view has been laid out.
        waitFor("the logos") { logos.all { it.drawable is BitmapDrawable && it.height > 0 } }
        // Reads the pixel at (4, 4) of each logo's bitmap and compares the list with the expected
        // colours in order. take(logos.size) keeps only the first expected colour when a single
        // logo is passed, as the car-body test does.
        assertEquals(listOf(0xFFE53935.toInt(), 0xFF43A047.toInt()).take(logos.size), logos.map { (it.drawable as BitmapDrawable).bitmap.getPixel(4, 4) })
    }

    /** The showcase's row [title] tapped, once the showcase has it. */
    private fun openKind(bazaar: BimeBazaarActivity, title: String) {
        // Waits for the title among the shown views, then clicks the title's parent view, the row,
        // rather than the text itself.
        waitFor("the showcase") { shown(bazaar).any { it is TextView && it.text.toString() == title } }
        (shown(bazaar).first { it is TextView && it.text.toString() == title }.parent as View).performClick()
    }

    /** The third-party steps up to the offers, for a Peugeot 206 with a previous policy and no damage. */
    private fun toTheOffers(bazaar: BimeBazaarActivity): ThirdPartyOfferListFragment {
        // The row title comes from a string resource, so it matches whatever text the running
        // configuration resolves.
        openKind(bazaar, bazaar.getString(R.string.bime_bazaar_third_party))
        waitFor("the start") { shown(bazaar).any { it.id == R.id.action_button } }
        // The start step's action button begins the questions.
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        chip(bazaar, "Personal")
        pick("Peugeot")
        pick("206")
        // The year row's label is built from today's year: in 2025 it reads "2023 - 1402", the
        // year two back followed by that year less 621.
        pick("${LocalDate.now().year - 2} - ${LocalDate.now().year - 2 - 621}")
        chip(bazaar, "Has a policy")
        pick("Asia Insurance")
        // The first date field gets a day one year ago, and the next one gets a day three days
        // ahead.
        dateStep(bazaar, LocalDate.now().minusYears(1))
        dateStep(bazaar, LocalDate.now().plusDays(3))
        // This 20 % chip is what the offer's price is later checked against: 40,000,000 less 20 %
        // is 32,000,000.
        chip(bazaar, "20 %")
        chip(bazaar, "ندارد")
        // Picks the first shown radio whose id is not R.id.rb_any.
        waitFor("the damages") { shown(bazaar).any { it is RadioButton && it.id != R.id.rb_any } }
        shown(bazaar).filterIsInstance<RadioButton>().first { it.id != R.id.rb_any }.performClick()
        // The step type is inferred from the return type, so this waits for the offers list to
        // appear with its view.
        return waitForStep(bazaar)
    }

    /** The review, the driver, the car card's picture, the delivery and its time, then finalized: the invoice. */
    private fun orderAndFinalize(bazaar: BimeBazaarActivity, offers: ThirdPartyOfferListFragment, birthDay: String = "09") {
        // The offers step holds exactly one RecyclerView; single throws if there are none or
        // several.
        val list = views(offers.requireView()).filterIsInstance<RecyclerView>().single()
        // Both companies' rows must be bound before the first row's call button is clicked.
        waitFor("the offers") { list.childCount == 2 }
        views(list.getChildAt(0)).first { it.id == R.id.call }.performClick()
        idle()
        // After the first row's call button, Continue leads on to the driver step.
        tapText(bazaar, "Continue")
        driverToFinalize(bazaar, birthDay)
    }

    /** From the second driver's step: the driver, the documents, the delivery and its time, then finalized. */
    private fun driverToFinalize(bazaar: BimeBazaarActivity, birthDay: String = "09") {
        waitForStep<InsuranceUserInfo>(bazaar)
        field(bazaar, "Last name").setText("Karimi")
        field(bazaar, "First name").setText("Sara")
        field(bazaar, "Birth year").setText("1370")
        field(bazaar, "Birth month").setText("05")
        field(bazaar, "Birth day").setText(birthDay)
        field(bazaar, "National code").setText("0012345678")
        field(bazaar, "Mobile number").setText("09121234567")
        val submit = shown(bazaar).first { it.id == R.id.action_button }
        // A blank field, such as an empty birth day, leaves the submit button disabled. The helper
        // then returns here, leaving the driver step on screen for the caller to check.
        if (!submit.isEnabled) return
        submit.performClick()
        idle()
        // The car card: its picture picked in the gallery, then uploaded.
        waitFor("the car card") { shown(bazaar).any { it is UploadFileView } }
        // Clicks the first view inside the UploadFileView that has a click listener; this starts
        // the gallery request that is answered below.
        views(shown(bazaar).filterIsInstance<UploadFileView>().single()).first { it.hasOnClickListeners() }.performClick()
        idle()
        // A temp .png file holding 64 bytes, 0 to 63, is what the gallery hands back.
        val picture = File.createTempFile("card", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Takes the request that the click started and answers it with RESULT_OK and the file's
        // URI, as a gallery would.
        val request = shadowOf(bazaar).nextStartedActivityForResult
        shadowOf(bazaar).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        field(bazaar, "Address").setText("No. 4, Azadi St.")
        // The action button becomes enabled only once the picture has been uploaded.
        waitFor("the upload") { shown(bazaar).first { it.id == R.id.action_button }.isEnabled }
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        idle()
        // The provinces come from the backend: the province sheet lists them once they have come.
        waitFor("the provinces") {
            // Each poll taps the province frame again and idles. A sheet without Tehran is
            // dismissed, so the next poll opens a fresh one with the loaded list.
            shown(bazaar).firstOrNull { it.id == R.id.second_frame }?.performClick()
            idle()
            val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            (sheet != null && texts(sheet.window!!.decorView).contains("Tehran")).also { if (!it) sheet?.dismiss() }
        }
        // This picks Tehran from the province sheet that the poll left open.
        pick("Tehran")
        // The first frame's sheet is opened next and is also given Tehran.
        shown(bazaar).first { it.id == R.id.first_frame }.performClick()
        pick("Tehran")
        field(bazaar, "Postal code").setText("1234567890")
        field(bazaar, "Address").setText("No. 4, Azadi St.")
        // Save stores the address form before the delivery days are listed.
        tapText(bazaar, "Save")
        waitFor("the delivery days") { shown(bazaar).any { it is RadioButton } }
        // The first delivery day and then the first time chip are chosen; the later checks do not
        // look at which ones they are.
        shown(bazaar).filterIsInstance<RadioButton>().first().performClick()
        idle()
        waitFor("the delivery times") { shown(bazaar).any { it is Chip } }
        shown(bazaar).filterIsInstance<Chip>().first().performClick()
        idle()
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        // The finalize step is recognised by its check box, which is ticked before Finalize is
        // tapped.
        waitFor("the finalize step") { shown(bazaar).any { it.id == R.id.select_check_box } }
        shown(bazaar).first { it.id == R.id.select_check_box }.performClick()
        tapText(bazaar, "Finalize")
    }

    @Test
    fun aThirdPartyInsuranceIsPricedOrderedFinalizedAndPaidAtTheBank() {
        val bazaar = openBazaar()
        val offers = toTheOffers(bazaar)
        // Each company's price from the same inputs: 40,000,000 rial less the 20 % no-damage discount, by its rate.
        assertTrue(texts(offers.requireView()).containsAll(listOf("Asia Insurance", "Dana Insurance")))
        val rows = views(offers.requireView()).filterIsInstance<RecyclerView>().single()
        waitFor("the offers") { rows.childCount == 2 }
        // Each row's logo is its R.id.background view, in row order, so the first expected colour
        // goes with the first row.
        logosDrawn((0 until 2).map { rows.getChildAt(it).findViewById(R.id.background) })
        orderAndFinalize(bazaar, offers)
        // The finalize step's terms line: its words and its link, both readable, which opens the terms.
        val terms = bazaar.findViewById<SpannableTextView>(R.id.description_text)
        // The terms text is passed as the message so that a failure shows what was read.
        assertTrue(terms.text.toString(), termsRead(terms))
        // Clicking the link span starts an activity whose data string must be the terms page.
        termsLink(terms).onClick(terms)
        assertEquals("https://company.example/terms", shadowOf(bazaar).nextStartedActivity.dataString)
        payAtTheBank(bazaar)
        // Exactly one order exists after the purchase, because the backend was restarted before
        // the test.
        val order = Backend.state.bazaar.orders.values.single()
        assertEquals("paid", order.status)
        // 40,000,000 less 20 % gives 32,000,000, the amount stored in rial.
        assertEquals(32000000L, order.amountRial)
    }

    /** Pays the invoice sheet shown at the bank and follows the bank back to the app: its paid result. */
    private fun payAtTheBank(bazaar: BimeBazaarActivity) {
        // Waits until the newest dialog's pay button is shown, which marks the invoice sheet as
        // ready.
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button)?.isShown == true }
        val invoice = ShadowDialog.getLatestDialog()
        // Of the pay ways on the sheet, the one labelled Bank is chosen before the pay button is
        // pressed.
        views(invoice.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>()
            .first { it.getTextView().text.toString() == "Bank" }.performClick()
        invoice.findViewById<View>(R.id.pay_button).performClick()
        // The pay button starts the bank's page. Its URL goes to the imported
        // payAtTheBank(String), whose result is opened as a VIEW intent in AuthActivity.
        val back = payAtTheBank(shadowOf(bazaar).nextStartedActivity.data.toString())
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, back)).setup().get()
        // AuthActivity hands over to MainActivity, which is built from the intent it started and
        // made visible.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
        // The wait ends when any shown dialog carries the paymentSuccessful string.
        waitFor("the paid result") {
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(main.getString(R.string.paymentSuccessful)) }
        }
    }

    /** A third-party insurance for a Peugeot 206 ordered, completed and paid at the bank through the app's data layer. */
    private fun buyThirdParty(): String {
        val data = (RuntimeEnvironment.getApplication() as Base).dataManager
        // Creates the order directly through the data layer with fixed usage, brand, model, year
        // and company, and keeps its id.
        val order = data.getBimeThirdPartyCar(mapOf("usage" to "personal", "brand" to "peugeot", "model" to "206",
            "year" to "1403", "company" to "asia")).blockingGet().getData()!!.id
        // A form part named file, holding 64 zero bytes as image.png.
        val picture = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "image.png", ByteArray(64).toRequestBody()).build()
        val url = data.uploadBimeFile(picture).blockingGet().data!!.url!!
        // The backend's first delivery slot for today supplies the startDateTime that is sent as
        // the delivery time.
        val slot = Backend.state.bazaar.deliverySlots(LocalDate.now()).first()
        data.updateBimeCarOrder(mapOf("transactionId" to order, "image_carCard" to url, "address" to "No. 4, Azadi St.",
            "province" to "Tehran", "city" to "Tehran", "deliveryTime" to slot.getValue("startDateTime"))).blockingGet()
        // Pays with the payment URL that the data layer returns, through the same bank helper, so
        // the order is paid without any screen.
        payAtTheBank(data.getBimePayment(order).blockingGet().data!!.url!!)
        return order
    }

    @Test
    fun myInsurancesListTheInsuranceBought() {
        // The same MainActivity is passed to openBazaar below, so the bazaar opens in this
        // signed-in session.
        val main = startSignedIn("09120000001", "secret123")
        val order = buyThirdParty()
        val bazaar = openBazaar(main)
        openKind(bazaar, bazaar.getString(R.string.my_insurances))
        val list = views(waitForStep<MyInsuranceFragment>(bazaar).requireView()).filterIsInstance<RecyclerView>().single()
        // Exactly one row, the order bought above, must be listed.
        waitFor("my insurances") { list.childCount == 1 }
        // The row: the insurance type, the insurer (the buyer), the car and the order's date.
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf(bazaar.getString(R.string.third_party_insurance),
            "Sara Karimi", "Peugeot 206 1403", Backend.state.bazaar.orders.getValue(order).date)))
        // Every word of the row reads on what is drawn behind it.
        assertWordsRead(list.getChildAt(0))
        assertEquals("paid", Backend.state.bazaar.orders.getValue(order).status)
    }

    @Test
    fun theDriverWithoutABirthDayIsNotSubmitted() {
        val bazaar = openBazaar()
        // An empty birthDay makes driverToFinalize stop at its early return, so nothing after the
        // driver step runs.
        orderAndFinalize(bazaar, toTheOffers(bazaar), birthDay = "")
        assertFalse(shown(bazaar).first { it.id == R.id.action_button }.isEnabled)
        assertTrue(step(bazaar) is InsuranceUserInfo)
        // The order made while reviewing the offer exists, but it stays initialized because the
        // driver was never submitted.
        assertEquals("initialized", Backend.state.bazaar.orders.values.single().status)
    }

    @Test
    fun aCarBodyInsuranceIsPricedByTheCarsValueReviewedFinalizedAndPaid() {
        val bazaar = openBazaar()
        openKind(bazaar, bazaar.getString(R.string.showcase_car_body))
        waitFor("the start") { shown(bazaar).any { it.id == R.id.action_button } }
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        chip(bazaar, "personal")
        pick("Peugeot")
        pick("206")
        chip(bazaar, "تولید داخل")
        pick("${LocalDate.now().year - 2} - ${LocalDate.now().year - 2 - 621}")
        chip(bazaar, "فروردین")
        waitFor("the car's value") { shown(bazaar).any { it is TextInputEditText } }
        assertFalse(shown(bazaar).first { it.id == R.id.action_button }.isEnabled) // an empty value goes no further
        // The car's value, 500,000,000, is typed only after the empty value has been shown to keep
        // the button disabled.
        shown(bazaar).filterIsInstance<TextInputEditText>().single().setText("500000000")
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        idle()
        waitFor("the accessories' value") { step(bazaar).javaClass.simpleName == "CarAccessoriesValueFragment" }
        shown(bazaar).filterIsInstance<TextInputEditText>().single().setText("10000000")
        shown(bazaar).first { it.id == R.id.action_button }.performClick()
        idle()
        waitFor("the previous policy") { shown(bazaar).any { it is RadioButton && it.text == "No previous policy" } }
        shown(bazaar).first { it is RadioButton && it.text == "No previous policy" }.performClick()
        chip(bazaar, "2 ${bazaar.getString(R.string.year)}")
        pick("Asia Insurance")
        // The cheapest offer first: a hundredth of 500,000,000 toman by its rate, plus a fiftieth of the accessories.
        val offers = waitForStep<CarBodyOffersFragment>(bazaar)
        waitFor("the car-body offers") { texts(offers.requireView()).contains("Asia Insurance") }
        val list = views(offers.requireView()).filterIsInstance<RecyclerView>().single()
        val logo = views(list.getChildAt(0)).filterIsInstance<ImageView>().first()
        val select = views(list.getChildAt(0)).filterIsInstance<com.google.android.material.button.MaterialButton>().first()
        logosDrawn(listOf(logo))
        // The logo drawn 32 dp square, as the third-party rows' logos, and the offer's button says what it does.
        val size = Math.round(32 * bazaar.resources.displayMetrics.density)
        assertEquals(listOf<Any>(size, size, "Select"), listOf<Any>(logo.width, logo.height, select.text.toString()))
        // 500,000,000 / 100 = 5,000,000 plus 10,000,000 / 50 = 200,000 gives 5,200,000, formatted
        // through the amount_unit_value string.
        val price = bazaar.getString(R.string.amount_unit_value, "5,200,000")
        // The row must also hold no text containing "null", which a missing value formatted into a
        // string would show.
        assertTrue(texts(list.getChildAt(0)).contains(price) && texts(list.getChildAt(0)).none { "null" in it })
        select.performClick()
        idle()
        waitFor("the review") { step(bazaar).javaClass.simpleName == "CarBodyOfferReviewFragment" }
        assertTrue(texts(step(bazaar).requireView()).containsAll(listOf("Asia Insurance", price)))
        // The review step's first shown MaterialButton leads to the driver step, where
        // driverToFinalize takes over with its default birth day.
        shown(bazaar).first { it is com.google.android.material.button.MaterialButton }.performClick()
        driverToFinalize(bazaar)
        payAtTheBank(bazaar)
        val order = Backend.state.bazaar.orders.values.single()
        assertEquals("carBody" to "paid", order.type to order.status)
        // The stored amount, 52,000,000 rial, is ten times the 5,200,000 shown on the offer.
        assertEquals(52000000L, order.amountRial)
    }
}
