package ir.mimelin.android.ui.shop

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertRead
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.readable
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import ir.mimelin.android.ui.shop.fragments.product.BuyBottomView
import ir.mimelin.android.ui.shop.fragments.product.ChangeNumberView
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.flight.tap
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A product of the purchase tab is ordered through its form, paid from the wallet, and listed in my purchases. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ShopOrderTest : WithBackend() {

    private fun Activity.tap(text: String) {
        val root = window.decorView
        waitFor(text) { texts(root).contains(text) }
        val view = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun ShopActivity.field(title: String) = views(window.decorView).filterIsInstance<TextFieldView>()
        .first { title in texts(it) }

    /** Opens the field's choices and picks [choice] in the sheet. */
    private fun ShopActivity.pick(title: String, choice: String) {
        field(title).frame.performClick()
        waitFor("the choices of $title") { ShadowDialog.getLatestDialog()?.let { choice in texts(it.window!!.decorView) } == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        views(sheet).filterIsInstance<TextView>().first { it.text.toString() == choice }.performClick()
    }

    @Test
    fun aProductIsOrderedThroughItsFormPaidAndListedInMyPurchases() {
        val main = startSignedIn("09120000001", "secret123")
        views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.purchase
        main.tap("Phone case")
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()

        // The product's page (its first colour chosen): one to the cart; the stepper counts up to the most
        // one order takes (2), and back to one; then on to the form. The chosen colour's line and the buy bar read.
        assertRead(listOf(views(shop.window.decorView).filterIsInstance<TextView>().single { it.isShown && it.text.startsWith("Color") }))
        assertWordsRead(views(shop.window.decorView).single { it is BuyBottomView })
        shop.tap(shop.getString(R.string.addToCart))
        val stepper = views(shop.window.decorView).filterIsInstance<ChangeNumberView>().single()
        val (plus, minus) = views(stepper).filterIsInstance<MaterialButton>()
        repeat(3) { plus.performClick() }
        assertEquals(listOf("2"), texts(stepper))
        minus.performClick()
        assertEquals(listOf("1"), texts(stepper))
        shop.tap(shop.getString(R.string.pay))
        waitFor("the order form") { views(shop.window.decorView).filterIsInstance<TextFieldView>().size == 4 }
        assertWordsRead(shop.window.decorView)
        shop.field("Full name").editText.setText("Sara Karimi")
        shop.pick("Province", "Tehran")
        shop.pick("City", "Shemiranat")
        views(shop.window.decorView).filterIsInstance<RadioButton>().first { "ارسال با پیک" in it.text }.performClick()

        // The address is left empty: the form says so and sends nothing.
        shop.tap(shop.getString(R.string.form_confirm))
        waitFor("the empty field refused") { texts(shop.window.decorView).any { "Address" in it && it != "Address" } }
        assertEquals(0, Backend.state.shop.orders.size)

        shop.field("Address").editText.setText("Valiasr St. 12")
        // The check list left empty is named (once the first message has gone); two extras, ticked by finger, go with the order.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        shop.tap(shop.getString(R.string.form_confirm))
        waitFor("the empty extras refused") { texts(shop.window.decorView).any { "Extras" in it && it != "Extras" } }
        val extras = views(shop.window.decorView).filterIsInstance<CheckBox>().filter { it.text in listOf("Gift wrap", "Printed invoice") }
        extras.forEach { tap(shop.window.decorView, it) }
        assertTrue(extras.size == 2 && extras.all { it.isChecked })
        // The province and city picked again bind the form anew: the ticks still shown.
        shop.pick("Province", "Tehran")
        shop.pick("City", "Shemiranat")
        waitFor("the form bound again") { views(shop.window.decorView).filterIsInstance<CheckBox>().run { isNotEmpty() && none { it in extras } } }
        assertEquals(listOf("Gift wrap", "Printed invoice"), views(shop.window.decorView).filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.text })
        shop.tap(shop.getString(R.string.form_confirm))
        waitFor("the pre-invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button) != null }
        val invoice = ShadowDialog.getLatestDialog()
        // Its title and the product's name readable on the sheet.
        val sheet = (invoice.findViewById<View>(R.id.pay_button).parent as View).background as ColorDrawable
        listOf(R.id.tvTitle, R.id.list_title).map { invoice.findViewById<TextView>(it) }
            .forEach { assertTrue(readable(it.currentTextColor, sheet.color)) }
        // The wallet pays (the first way on the pre-invoice).
        views(invoice.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>().first().performClick()
        invoice.findViewById<View>(R.id.pay_button).performClick()
        waitFor("the paid result") {
            texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(shop.getString(R.string.paymentSuccessful))
        }
        // 720,000 for the case (10% off 800,000) and 400,000 by courier, from the wallet; one fewer in stock.
        assertEquals(1250000L - 1120000L, Backend.state.accounts.getValue("09120000001").walletRial)
        assertEquals(9, Backend.state.shop.product("p4")!!.stock)
        assertEquals(listOf("Gift wrap", "Printed invoice"), Backend.state.shop.orders.single().fields["checkList"])

        // My purchases, from the purchase tab's history action.
        views(main.window.decorView).first { it.id == R.id.btnIcon && it.isShown }.performClick()
        val purchases = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        waitFor("the purchase in my purchases") { texts(purchases.window.decorView).contains("Phone case") }
    }
}
