package app.credit

import androidx.recyclerview.widget.RecyclerView
import app.credit.increase.IncreaseCreditFragment
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.texts
import ir.mimelin.android.ui.profile.sections.wallet.self.view.openWallet
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity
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
import org.robolectric.shadows.ShadowDialog

/** The wallet's credit tab: its balance, and the add-credit and withdrawal screens its buttons open; then its increase-credit tab. */
@RunWith(RobolectricTestRunner::class)
class CreditFragmentTest : WithBackend() {

    @Test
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
        field.setText("43800")
        tap(form, form.findViewById(R.id.secondary_button))
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("43,800 Toman") } == true }
    }
}
