package ir.mimelin.android.ui.vitrin.insurance.vehicle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.yalantis.ucrop.UCrop
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.assertRead
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.graphics.ColorUtils
import androidx.core.widget.CompoundButtonCompat
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.readable
import ir.mimelin.android.shownWhole
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.colorBehind
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.vitrin.flight.forResult
import ir.mimelin.android.ui.vitrin.flight.payAtTheBank
import ir.mimelin.android.ui.vitrin.flight.pickDate
import ir.mimelin.android.ui.vitrin.flight.tap
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.documents.VehiclePartyDocumentFragment
import ir.mimelin.android.views
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CheckableListItemView
import ir.mimelin.android.widget.ListItemView
import ir.mimelin.android.widget.HSTextInputLayout
import ir.mimelin.android.widget.ImageSelectorView
import ir.mimelin.android.widget.InputSelectable
import ir.mimelin.android.widget.InputSelectableStroke
import ir.mimelin.android.widget.InsuranceDetailCell
import ir.mimelin.android.widget.RadioThumb
import ir.mimelin.android.widget.bannerslider.ArrowButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import app.insurance3.PartyOrder
import app.insurance3.PartyRecipientInfoRequest
import app.insurance3.ThirdpartyInquiry
import backend.InsuranceOrder
import ir.mimelin.android.Base
import ir.mimelin.android.ui.vitrin.insurance.vehicle.myinsurances.MyInsurancesActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.time.LocalDate

/** The step VehicleActivity shows. */
private fun VehicleActivity.step(): Fragment? = (supportFragmentManager.findFragmentByTag("nav_host_fragment") as NavHostFragment)
    .childFragmentManager.fragments.lastOrNull { it.view != null }

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Picks the row [text] of the sheet open last. */
private fun pick(text: String) {
    idle()
    views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text == text }.performClick()
    idle()
}

/** Opens the selector titled [title] on the step and picks [text] from its sheet (once its list has come). */
private fun VehicleActivity.choose(title: String, text: String) = waitFor("$text under $title") {
    views(step()!!.requireView()).first { it is InputSelectable && title in texts(it) }.performClick()
    idle()
    val sheet = ShadowDialog.getLatestDialog()
    val row = views(sheet.window!!.decorView).firstOrNull { it is TextView && it.text == text }
    row?.performClick() ?: sheet.dismiss()
    idle()
    row != null
}

private fun VehicleActivity.press(text: String) =
    views(step()!!.requireView()).first { it.isShown && it is TextView && it.text == text }.performClick().also { idle() }

/** Waits for the step of [type] with its view. */
private fun <T : Fragment> VehicleActivity.await(type: Class<T>): T {
    waitFor(type.simpleName) { type.isInstance(step()) }
    return type.cast(step())!!
}

/** Waits until the backend holds [count] documents and the screen has marked each of [selectors] uploaded. */
private fun awaitUploads(selectors: List<ImageSelectorView>, count: Int) = waitFor("the uploads") {
    Backend.state.vehicle.orders.values.single().documents.size == count &&
        selectors.all { s -> !s.isRetryMode() && views(s).filterIsInstance<ImageView>().all { it.visibility == View.VISIBLE } }
}

/**
 * A document's picture: the selector tapped, the gallery (through the image picker) hands a file, uCrop
 * crops it into the file the screen names (as its screen would), and the screen uploads it.
 */
private fun VehicleActivity.document(selector: ImageSelectorView, name: String) {
    selector.performClick()
    forResult(this, ImagePickerActivity::class.java) { picker ->
        val gallery = shadowOf(picker).nextStartedActivityForResult
        val picture = File.createTempFile(name, ".png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }
    val crop = shadowOf(this).nextStartedActivityForResult
    val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
    File(output.path!!).writeBytes(File(crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path!!).readBytes())
    shadowOf(this).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
    idle()
}

/**
 * A third-party policy (Peugeot 206, Asia's first price) ordered, its car card uploaded and its recipient
 * given through the app's data layer; it awaits its payment.
 */
private fun orderedPolicy(): Int {
    val data = (RuntimeEnvironment.getApplication() as Base).dataManager
    val invoice = data.inquireThirdPartyInsurance(ThirdpartyInquiry(carId = 11, generatedYear = 1398, typeId = 1,
        oldInsureCompanyId = 1, thirdDiscountId = 1, driverDiscountId = 1)).blockingGet().data!!.items!!.first()
    val id = data.createThirdPartyOrder(PartyOrder(carId = 11, typeId = 1, priceId = invoice.prices.first().productId))
        .blockingGet().data!!.id!!
    for (n in 1..2) {
        val file = File.createTempFile("card$n", ".png").apply { writeBytes(ByteArray(32)) }
        val body = file.asRequestBody("image/*".toMediaTypeOrNull())
        data.uploadThirdPartyDocument(id, n, MultipartBody.Part.createFormData("picture", file.name, body), body).blockingGet()
    }
    data.submitThirdPartyRecipient(PartyRecipientInfoRequest(receiptId = id, name = "Sara Karimi", mobilePhone = "09121112233",
        address = "Tehran")).blockingGet()
    return id
}

/** The offers' logos have come, each insurer's in its own colour. */
private fun VehicleActivity.logosDiffer() {
    val logos = views(step()!!.requireView()).filterIsInstance<InsuranceDetailCell>().map { it.imageView }
    waitFor("the logos") { logos.all { it.drawable is BitmapDrawable } }
    assertEquals(listOf(0xFFE53935.toInt(), 0xFF43A047.toInt()), logos.map { (it.drawable as BitmapDrawable).bitmap.getPixel(4, 4) })
}

/** The preview's rows: every word and number on them reads on the preview's ground. */
private fun VehicleActivity.previewReads() {
    idle()
    assertWordsRead(views(step()!!.requireView()).first { it is ScrollView })
}

/** [t] drawn whole: no parent clips any of it, and no word of it is broken over two lines. */
private fun drawnWhole(t: TextView) = Rect().let { t.getLocalVisibleRect(it) && it == Rect(0, 0, t.width, t.height) } &&
    t.layout.run { (1 until lineCount).all { t.text[getLineStart(it) - 1] == ' ' } }

/** The offer's price, duration and cover rows drawn whole, each value apart from its label, every word readable on the white cell, and its two buttons drawn whole, the installments button's words readable on it. */
private fun InsuranceDetailCell.drawnReadably() {
    assertTrue(drawnWhole(firstButton) && drawnWhole(secondButton))
    assertTrue((0 until detailsLayout.childCount).all { detailsLayout.getChildAt(it).width > 0 })
    assertTrue(views(detailsLayout).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.all { shownWhole(it) })
    assertTrue(views(this).filterIsInstance<InsuranceDetailCell.DetailView>().all { it.valueView.right < it.hintView.left })
    assertTrue(views(this).filterIsInstance<TextView>().filter { it.isShown && it !is Button && it.text.isNotBlank() }
        .all { readable(it.currentTextColor, Color.WHITE) })
    assertRead(listOf(secondButton))
}

/** On the invoice sheet: the bank picked and paid, which opens the bank's page. */
private fun payByBank(screen: Activity) {
    waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button)?.isShown == true }
    val sheet = ShadowDialog.getLatestDialog()
    views(sheet.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>()
        .first { it.getTextView().text.toString() == "Bank" }.performClick()
    sheet.findViewById<View>(R.id.pay_button).performClick()
    idle()
}

/**
 * The recipient's form: [values] in its first fields, the first gender and a birthday picked. The genders' words are
 * shown whole and read, and their radios stand out (3:1) on their grounds, the chosen one's too. The birthday's Day,
 * Month and Year boxes show their words whole on a ground, read, and a finger on each opens its menu, whose pick fills it.
 */
private fun fillRecipient(root: View, vararg values: String) {
    val fields = views(root).filterIsInstance<HSTextInputLayout>()
    values.forEachIndexed { i, text -> fields[i].mEditText.setText(text) }
    val genders = views(root).filterIsInstance<RadioThumb>()
    (genders[0].parent as View).run { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
    genders[0].performClick()
    idle()
    val words = genders.flatMap { views(it) }.filterIsInstance<TextView>().filter { it.text.isNotBlank() }
    assertTrue(words.size == 2 && words.all { shownWhole(it) })
    assertRead(words)
    genders.flatMap { views(it) }.filterIsInstance<AppCompatRadioButton>().forEach {
        val ring = CompoundButtonCompat.getButtonTintList(it)!!.getColorForState(it.drawableState, 0)
        assertTrue(ColorUtils.calculateContrast(ring, colorBehind(it)) >= 3)
    }
    for ((which, word) in listOf("DayTextView" to "Day", "MonthTextView" to "Month", "YearTextView" to "Year")) {
        val box = views(root).first { it.javaClass.simpleName == which } as TextView
        box.requestRectangleOnScreen(Rect(0, 0, box.width, box.height), true)
        assertTrue(box.text.toString() == word && box.background != null && drawnWhole(box))
        assertRead(listOf(box))
        tap(root, box)
        val item = ShadowPopupMenu.getLatestPopupMenu().menu.getItem(5)
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(item)
        assertEquals(item.title.toString(), box.text.toString())
    }
}

/** The invoice paid at the bank, and back in the app the paid result shown. */
private fun VehicleActivity.paidAtTheBank() {
    payByBank(this)
    val back = payAtTheBank(shadowOf(this).nextStartedActivity.data.toString())
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, back)).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
    waitFor("the paid result") {
        ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(main.getString(R.string.paymentSuccessful)) }
    }
}

@RunWith(RobolectricTestRunner::class)
class VehicleInsuranceTest : WithBackend() {

    @Before
    fun freshBackend() { Backend.start() }

    private fun openVehicle(): ActivityController<VehicleActivity> {
        val main = startSignedIn("09120000001", "secret123")
        return Robolectric.buildActivity(VehicleActivity::class.java, openTile(main, "Car insurance")).setup().visible()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xxhdpi")
    fun aThirdPartyPolicyGoesFromTheCarToItsDocumentsAndIsPaid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = openVehicle()
        val vehicle = screen.get()
        waitFor("the introduction") { vehicle.step() != null }
        vehicle.press("Third party insurance")

        // The car and its former insurer.
        waitFor("the car step") { vehicle.step()?.javaClass?.simpleName == "VehiclePartyDetailFragment" }
        idle()
        vehicle.choose("Car type", "Passenger car")
        vehicle.choose("Car company", "Peugeot")
        vehicle.choose("Car model", "206")
        vehicle.choose("Car construction year", "2019 - 1398")
        vehicle.choose("Former insurance company", "Asia Insurance")
        vehicle.press("Search")

        // The former policy: its dates and the no-claim discounts.
        waitFor("the former policy") { vehicle.step()?.javaClass?.simpleName == "VehiclePartyHistoryFragment" }
        idle()
        views(vehicle.step()!!.requireView()).filter { it is InputSelectable || it.javaClass.simpleName == "InputSelectableStroke" }[1].performClick()
        pickDate(vehicle, LocalDate.now().minusYears(1))
        views(vehicle.step()!!.requireView()).filter { it is InputSelectable || it.javaClass.simpleName == "InputSelectableStroke" }[2].performClick()
        pickDate(vehicle, LocalDate.now().plusDays(3))
        vehicle.choose(vehicle.getString(R.string.third_party_discount), "2 years without a claim, 10%")
        vehicle.choose(vehicle.getString(R.string.driver_damage_discount), "No discount")
        // The former policy's use, switched on, stays on when the user leaves and comes back; then off again.
        val used = views(vehicle.step()!!.requireView()).filterIsInstance<ListItemView>().single()
        used.performClick()
        screen.pause().resume()
        assertTrue(used.isChecked)
        used.performClick()
        assertFalse(used.isChecked)
        vehicle.press("Search")

        // The insurers' prices: Asia's, by the rule (3,000,000 less 10%), paid at once.
        waitFor("the prices") { vehicle.step()?.let { views(it.requireView()).filterIsInstance<InsuranceDetailCell>().isNotEmpty() } == true }
        val asia = views(vehicle.step()!!.requireView()).filterIsInstance<InsuranceDetailCell>().first()
        assertTrue(texts(asia).any { "2,700,000" in it || "2700000" in it })
        asia.drawnReadably()
        // The results' header: each filter's words drawn whole.
        assertTrue(views(vehicle.step()!!.requireView()).filterIsInstance<FilterItemView>().flatMap { views(it) }
            .filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.all(::drawnWhole))
        vehicle.logosDiffer()
        asia.firstButton.performClick()
        idle()

        // The preview: ordered, a receipt.
        waitFor("the preview") { vehicle.step()?.javaClass?.simpleName == "VehiclePartyPreviewFragment" }
        vehicle.previewReads()
        vehicle.press(vehicle.getString(R.string.submit_data))

        // The documents and the recipient.
        val documents = vehicle.await(VehiclePartyDocumentFragment::class.java)
        idle()
        val root = documents.requireView()
        fillRecipient(root, "Sara Karimi", "02188776655", "09121112233", "Tehran, Valiasr St. 12", "Tehran, Valiasr St. 12")
        val selectors = views(root).filterIsInstance<ImageSelectorView>()
        selectors.forEachIndexed { i, selector -> vehicle.document(selector, "document$i") }
        awaitUploads(selectors, 3)
        vehicle.choose(vehicle.getString(R.string.province), "Tehran")
        vehicle.choose(vehicle.getString(R.string.city), "Tehran")
        vehicle.choose(vehicle.getString(R.string.delivery_day), "Saturday")
        vehicle.choose(vehicle.getString(R.string.delivery_time), "Morning")
        vehicle.press("Submit")

        // The invoice, paid at the bank: the paid result, and the order paid with its documents.
        vehicle.paidAtTheBank()
        val order = Backend.state.vehicle.orders.values.single()
        assertTrue(order.paid)
        assertEquals(2700000L, order.offer.finalPriceToman)
        assertEquals(setOf(1, 2, 3), order.documents.keys)
        assertEquals("Sara Karimi", order.recipient!!["name"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-xxhdpi")
    fun aCarBodyPolicyGoesFromTheCarToItsDocumentsAndIsPaidAndAnEmptyCarPriceIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val vehicle = openVehicle().get()
        waitFor("the introduction") { vehicle.step() != null }
        vehicle.press(vehicle.getString(R.string.vehicles_body))

        // The car; without its price the step stays, the price field in error.
        waitFor("the car step") { vehicle.step()?.javaClass?.simpleName == "VehicleBodyDetailFragment" }
        idle()
        // Every word on the step reads, its Selection buttons' too, and on the discounts' sheet with its body discount's choose button shown.
        val car = vehicle.step()!!.requireView()
        assertWordsRead(car)
        views(car).filterIsInstance<ArrowButton>().first().performClick()
        idle()
        ShadowDialog.getLatestDialog().run { assertWordsRead(window!!.decorView); dismiss() }
        views(car).filterIsInstance<ArrowButton>().last().performClick()
        idle()
        ShadowDialog.getLatestDialog().run {
            views(window!!.decorView).first { it is CheckableListItemView && vehicle.getString(R.string.have_body_discount) in texts(it) }.performClick()
            idle()
            assertTrue(views(window!!.decorView).any { it is ArrowButton && it.isShown })
            assertWordsRead(window!!.decorView)
            dismiss()
        }
        vehicle.choose("Car type", "Passenger car")
        vehicle.choose("Car company", "Peugeot")
        vehicle.choose("Car model", "206")
        vehicle.choose("Car construction year", "2019 - 1398")
        vehicle.press(vehicle.getString(R.string.buyInsure))
        val price = views(vehicle.step()!!.requireView()).filterIsInstance<InputSelectableStroke>().first()
        assertEquals("VehicleBodyDetailFragment", vehicle.step()!!.javaClass.simpleName)
        assertTrue(price.isError())
        assertWordsRead(vehicle.step()!!.requireView())
        views(price).filterIsInstance<EditText>().single().setText("500000000")
        vehicle.press(vehicle.getString(R.string.buyInsure))

        // The insurers' quotes: Asia's, 1% of the car's value, paid at once.
        waitFor("the quotes") { vehicle.step()?.let { views(it.requireView()).filterIsInstance<InsuranceDetailCell>().isNotEmpty() } == true }
        val asia = views(vehicle.step()!!.requireView()).filterIsInstance<InsuranceDetailCell>().first()
        assertTrue(texts(asia).any { "5,000,000" in it || "5000000" in it })
        asia.drawnReadably()
        vehicle.logosDiffer()
        asia.firstButton.performClick()
        idle()

        // The preview: ordered, a receipt.
        waitFor("the preview") { vehicle.step()?.javaClass?.simpleName == "VehicleBodyPreviewFragment" }
        vehicle.previewReads()
        vehicle.press(vehicle.getString(R.string.settlement))

        // The car card's two sides (no discount asks for more), the recipient, the visit and the delivery.
        val documents = vehicle.await(VehicleBodyDocumentFragment::class.java)
        idle()
        val root = documents.requireView()
        assertTrue(texts(root).contains("Month"))
        // Every word on the form reads: headings, helper lines and the pickers' titles.
        assertWordsRead(root)
        // The owner's name takes no Latin letters.
        fillRecipient(root, "سارا کریمی", "02188776655", "09121112233", "Tehran, Azadi St. 3", "Tehran, Valiasr St. 12",
            "Tehran, Valiasr St. 12")
        val selectors = views(root).filterIsInstance<ImageSelectorView>()
        selectors.forEachIndexed { i, selector -> vehicle.document(selector, "document$i") }
        awaitUploads(selectors, 2)
        vehicle.choose(vehicle.getString(R.string.province), "Tehran")
        // A chosen picker's title stands apart from an empty one's.
        fun titleColor(title: Int) = views(root).first { it is TextView && it.text == vehicle.getString(title) }.let { (it as TextView).currentTextColor }
        assertNotEquals(titleColor(R.string.province), titleColor(R.string.city))
        vehicle.choose(vehicle.getString(R.string.city), "Tehran")
        vehicle.choose(vehicle.getString(R.string.district_of_municipality), "منطقه 1")
        vehicle.choose(vehicle.getString(R.string.visit_day), "Sunday")
        vehicle.choose(vehicle.getString(R.string.visit_time), "Morning")
        vehicle.choose(vehicle.getString(R.string.delivery_day), "Saturday")
        vehicle.choose(vehicle.getString(R.string.day_times), "Afternoon")
        vehicle.press(vehicle.getString(R.string.continue_lable))

        // The invoice, paid at the bank: the paid result, and the order paid with its documents.
        vehicle.paidAtTheBank()
        val order = Backend.state.vehicle.orders.values.single()
        assertTrue(order.paid)
        assertEquals("body", order.kind)
        assertEquals(5000000L, order.offer.finalPriceToman)
        assertEquals(setOf(1, 2), order.documents.keys)
        assertEquals("Tehran, Azadi St. 3", order.recipient!!["visitorAddress"])
    }

    @Test
    fun myInsurancesListsThePoliciesWithTheirStatesAndPaysEachAwaitingPayment() {
        val vehicle = openVehicle().get()
        val paid = orderedPolicy()
        val waiting = orderedPolicy()
        Backend.state.vehicle.orders.getValue(paid).paid = true
        // A car-body policy awaiting payment too, at the same price (3,000,000).
        val body = Backend.state.vehicle.orders.getValue(waiting).run { InsuranceOrder(2001, phone, "body", offer, car, false, date) }
            .also { it.recipient = mapOf("name" to "Sara Karimi"); Backend.state.vehicle.orders[it.receiptId] = it }
        waitFor("the introduction") { vehicle.step() != null }
        vehicle.press("My insurances")
        val list = Robolectric.buildActivity(MyInsurancesActivity::class.java, shadowOf(vehicle).nextStartedActivity).setup().visible().get()
        val rows = views(list.window.decorView).filterIsInstance<RecyclerView>().single()
        waitFor("the insurances") { rows.childCount == 3 }
        idle()
        assertEquals(listOf("Paid", "Awaiting payment", "Awaiting payment"), (0 until 3).map { i ->
            texts(rows.getChildAt(i)).single { it == "Paid" || it == "Awaiting payment" }
        })

        // Each one awaiting payment (third party, car body): its receipt, then the invoice with its total, paid at the bank.
        for ((row, id) in listOf(1 to waiting, 2 to body.receiptId)) {
            val pay = views(rows.getChildAt(row)).first { it is TextView && it.text == list.getString(R.string.insurance_payment_button_label) } as Button
            assertRead(listOf(pay))
            pay.performClick()
            waitFor("the receipt $id") { ShadowDialog.getLatestDialog()?.let { "$id" in texts(it.window!!.decorView) && it.findViewById<View>(R.id.addNext)?.isShown == true } == true }
            // The receipt's header, rows and button read, its rows in two colours by turns.
            val receipt = ShadowDialog.getLatestDialog()
            assertWordsRead(receipt.window!!.decorView)
            assertEquals(2, views(receipt.findViewById(R.id.container)).filter { it.id == R.id.background }.map { colorBehind(it) }.toSet().size)
            receipt.findViewById<View>(R.id.addNext).performClick()
            waitFor("the invoice's total") { ShadowDialog.getLatestDialog()?.let { "3000000" in texts(it.window!!.decorView) } == true }
            payByBank(list)
            payAtTheBank(shadowOf(list).nextStartedActivity.data.toString())
        }
        assertTrue(Backend.state.vehicle.orders.getValue(waiting).paid && body.paid)
    }
}
