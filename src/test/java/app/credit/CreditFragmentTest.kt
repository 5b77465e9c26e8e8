package app.credit

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.credit.increase.IncreaseCreditFragment
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.colorBehind
import ir.mimelin.android.readable
import ir.mimelin.android.texts
import ir.mimelin.android.ui.profile.sections.wallet.self.view.openWallet
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.flight.tap
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import kotlin.math.roundToInt

/** The wallet's credit tab: its balance, and the add-credit and withdrawal screens its buttons open; then its increase-credit tab and the invoice it opens. */
@RunWith(RobolectricTestRunner::class)
class CreditFragmentTest : WithBackend() {

    /** On the phone the issue was seen on: 411 dp wide at density 3. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theCreditTabShowsTheCreditAndOpensTheAddCreditAndWithdrawalScreens() {
        val wallet = openWallet()
        views(wallet.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(2)!!.select()
        waitFor("the credit tab") { wallet.findViewById<android.view.View>(R.id.btnAddCredit) != null }
        // 1,250,000 rial less 50,000 blocked: 120,000 toman.
        waitFor("the credit") { texts(wallet.findViewById(R.id.tvCurrentCredit)).single() == wallet.getString(R.string.amount_unit_value, "120,000") }

        wallet.findViewById<android.view.View>(R.id.btnAddCredit).performClick()
        val added = shadowOf(wallet).nextStartedActivity
        assertEquals(AddCreditActivity::class.java.name, added.component?.className)
        Robolectric.buildActivity(AddCreditActivity::class.java, added).setup()

        wallet.findViewById<android.view.View>(R.id.btnWithdrawal).performClick()
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().visible().get()
        // The form: a 26-character IBAN and an amount of at least 10,000 let it be sent.
        val (iban, amount) = views(withdrawal.window.decorView).filterIsInstance<CustomEditText>()
        val submit = views(withdrawal.window.decorView).filterIsInstance<MaterialButton>().single()
        iban.setText("IR820540102680020817909002")
        amount.setText("9999")
        assertFalse(submit.isEnabled)
        amount.setText("10000")
        assertTrue(submit.isEnabled)

        // The increase-credit tab: the field, the presets and the submit stand one under another; a finger reaches each.
        views(wallet.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        val form = wallet.supportFragmentManager.fragments.filterIsInstance<IncreaseCreditFragment>().single().requireView()
        val field = form.findViewById<CustomEditText>(R.id.first_input)
        tap(form, form.findViewById<RecyclerView>(R.id.list).getChildAt(1))
        tap(form, field)
        assertTrue(field.text == "50000" && field.input.hasFocus())
        // The line under the field reads on the form.
        val info = views(form).filterIsInstance<TextView>().single { it.text == wallet.getString(R.string.inputAmountLimitation) }
        assertTrue(readable(info.currentTextColor, colorBehind(info)))
        field.setText("43800")
        tap(form, form.findViewById(R.id.secondary_button))
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("43,800 Toman") } == true }
        val invoice = ShadowDialog.getLatestDialog()
        // Its rows, the highlighted amount among them, read on their grey and light stripes.
        assertWordsRead(invoice.findViewById(R.id.vertical_linear_layout))
        payWays(invoice.window!!.decorView, "Bank")
    }
}

/**
 * The invoice's ways to pay under [root], before and after [way] is chosen: each a 96 dp square showing its word, and its
 * logo if it has one, whole and unfaded inside it; the word fits and reads on the tile, the logo stands apart (3:1) from it,
 * and the chosen tile stands apart (3:1) from the unchosen.
 */
fun payWays(root: View, way: String) {
    val tiles = { views(root).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>() }
    val middle = { d: Drawable -> (d as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) } }
    fun fills() = tiles().map { tile ->
        assertTrue(tile.width == tile.height && tile.height == (96 * tile.resources.displayMetrics.density).roundToInt())
        val word = tile.getTextView()
        val logo = tile.getImageView().drawable
        for (v in listOfNotNull(tile.getImageView().takeIf { logo != null }, word)) {
            val box = Rect().also { v.getDrawingRect(it); tile.offsetDescendantRectToMyCoords(v, it) }
            assertTrue(!box.isEmpty && Rect(0, 0, tile.width, tile.height).contains(box))
            assertTrue(generateSequence<View>(v) { it.parent as? View }.takeWhile { it !== tile }.all { it.alpha == 1f })
        }
        val fill = middle(tile.getLayout().background)
        assertTrue(word.text.isNotEmpty() && word.paint.measureText(word.text.toString()) <= word.width && readable(word.currentTextColor, fill))
        assertTrue(logo == null || ColorUtils.calculateContrast(middle(logo), fill) >= 3)
        fill
    }
    val unchosen = fills()
    val i = tiles().indexOfFirst { it.getTextView().text == way }
    tap(root, tiles()[i])
    assertTrue(ColorUtils.calculateContrast(fills()[i], unchosen[i]) >= 3)
}
