package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.credit.increase.IncreaseCreditFragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The payment path, from the wallet's increase-credit tab (a purchase the app offers) to the result. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : WithBackend() {

    /** Signs in, opens the profile tab's wallet button and asks for [toman] more credit: the invoice sheet. */
    private fun increaseCredit(phone: String, password: String, toman: String): WalletActivity {
        val main = startSignedIn(phone, password)
        views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.wallet
        waitFor("the profile's wallet button") { main.findViewById<View>(R.id.topSection) != null }
        views(main.findViewById(R.id.topSection)).filterIsInstance<MaterialButton>().first().performClick()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        wallet.selectTab(1)
        waitFor("the increase-credit tab") { wallet.supportFragmentManager.fragments.any { it is IncreaseCreditFragment && it.view != null } }
        val tab = wallet.supportFragmentManager.fragments.filterIsInstance<IncreaseCreditFragment>().single()
        tab.binding.edtAmount.text = toman
        tab.binding.submitButton.performClick()
        waitFor("the invoice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pay_button) != null }
        return wallet
    }

    /** Picks the way to pay titled [way] on the invoice sheet and presses pay. */
    private fun pay(way: String) {
        val sheet = ShadowDialog.getLatestDialog()
        views(sheet.window!!.decorView).filterIsInstance<PurchaseDetailBottomSheet.PayWayView>()
            .first { it.getTextView().text == way }.performClick()
        sheet.findViewById<View>(R.id.pay_button).performClick()
    }

    /** The bank's page at [url]: the user follows its [link] (pay or cancel); the bank sends the browser back. */
    private fun bank(url: String, link: String): Uri {
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val page = http.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        val href = Regex("href=\"([^\"]+)\">$link<").find(page)!!.groupValues[1]
        val back = http.newCall(Request.Builder().url(url.toHttpUrl().resolve(href)!!).build()).execute()
        return Uri.parse(back.header("Location"))
    }

    private fun latestSheetTexts(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun payByGatewayThenTheResultSaysPaid() {
        val wallet = increaseCredit("09120000001", "secret123", "50000")
        pay("Bank")
        val browser = shadowOf(wallet).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val back = bank(browser.data.toString(), "Pay")
        // The return link reaches the sign-in screen's filter, which relays it to the main screen.
        val relay = Intent(Intent.ACTION_VIEW, back)
        assertEquals(AuthActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(relay, 0)!!.activityInfo.name)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, relay).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        waitFor("the result") { latestSheetTexts().contains(main.getString(R.string.transactionSuccessful)) }
        assertEquals(1250000L + 500000L, Backend.state.accounts.getValue("09120000001").walletRial)
    }
}
