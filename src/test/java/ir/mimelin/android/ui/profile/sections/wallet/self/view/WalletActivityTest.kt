package ir.mimelin.android.ui.profile.sections.wallet.self.view

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.withdraw.WithdrawFragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.readable
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** On the wallet tab, once the account is stored, taps the section [viewId]; the intent it starts. */
fun walletTabOpens(viewId: Int): Intent {
    val main = startSignedIn("09120000001", "secret123")
    views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.wallet
    waitFor("the account") { Base.getInstance().dataManager.account?.cards != null }
    main.findViewById<android.view.View>(viewId).performClick()
    return shadowOf(main).nextStartedActivity
}

/** Opens the wallet (WalletActivity) as the wallet tab's wallet button does. */
fun openWallet(): WalletActivity =
    Robolectric.buildActivity(WalletActivity::class.java, walletTabOpens(R.id.topSection)).setup().visible().get()

/** Taps a row of a list as a finger does. */
fun tapRow(list: RecyclerView, position: Int) {
    val row = list.getChildAt(position)
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    val time = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
}

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest : WithBackend() {

    @Test
    fun withdrawsToTheSavedIbanAndRefusesAnAmountAboveTheBalance() {
        val wallet = openWallet()
        // The title bar, the credit and the tabs drawn one under another.
        val (bar, credit, tabs) = listOf(R.id.frame_top, R.id.text, R.id.frame_bottom).map { wallet.findViewById<View>(it) }
        assertTrue(bar.height > 0 && credit.height > 0 && bar.bottom <= credit.top && credit.bottom <= tabs.top)
        val tab = wallet.supportFragmentManager.fragments.filterIsInstance<WithdrawFragment>().single()
        val form = tab.requireView()
        val ibanField = views(form).filterIsInstance<ir.mimelin.android.widget.CustomEditText>()
            .first { it.id == R.id.email_input }
        ibanField.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor("the IBAN list") { views(sheet.window!!.decorView).filterIsInstance<RecyclerView>().single().childCount == 2 }
        tapRow(views(sheet.window!!.decorView).filterIsInstance<RecyclerView>().single(), 0)
        assertEquals("IR820540102680020817909002", ibanField.text)

        // The balance is 125,000 toman: 130,000 is refused and nothing reaches the backend.
        val amount = views(form).filterIsInstance<ir.mimelin.android.widget.CustomEditText>().first { it.id == R.id.first_input }
        val send = form.findViewById<android.view.View>(R.id.secondary_button)
        // What each field takes and what the button does; the form's unused second button is not shown.
        assertEquals(listOf("Select the destination IBAN", "Amount (toman)", "Withdraw", "false"), listOf(ibanField.hint, amount.hint,
            (send as TextView).text, form.findViewById<View>(R.id.action_button_3).isShown).map { "$it" })
        // With no amount the submit is disabled, drawn apart from the enabled one, its word still readable.
        val drawn = { b: MaterialButton -> b.backgroundTintList!!.getColorForState(b.drawableState, 0) to b.currentTextColor }
        val (background, word) = drawn(send as MaterialButton)
        assertTrue(!send.isEnabled && readable(word, background))
        amount.setText("130000")
        assertNotEquals(background to word, drawn(send))
        send.performClick()
        waitFor("the refusal") { texts(wallet.window.decorView).contains(wallet.getString(R.string.error_amountWithdrawGreater)) }
        assertTrue(Backend.state.wallet.withdrawals.isEmpty())

        amount.setText("20000")
        send.performClick()
        waitFor("the queued withdrawal") { ShadowDialog.getLatestDialog() != sheet && Backend.state.wallet.withdrawals.isNotEmpty() }
        val withdrawal = Backend.state.wallet.withdrawals.single()
        assertEquals(listOf("IR820540102680020817909002", 200000L), listOf(withdrawal.iban, withdrawal.amountRial))
        assertEquals(1250000L - 200000L, Backend.state.accounts.getValue("09120000001").walletRial)
        waitFor("the queue sheet") { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(wallet.getString(R.string.in_the_queue_to_do)) }

        // With no account stored, the credit's place says so.
        Base.getInstance().dataManager.account = null
        val bare = Robolectric.buildActivity(WalletActivity::class.java).setup().visible().get()
        assertEquals(bare.getString(R.string.wallet_no_account), bare.findViewById<TextView>(R.id.text).text.toString())
    }
}
