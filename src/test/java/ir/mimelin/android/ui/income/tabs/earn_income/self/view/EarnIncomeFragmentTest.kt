/*
 * Opens the signed-in user's income tab and checks its dashboard against the backend's wallet
 * history: the totals, the latest-profits list and the banner's guide dialog. It also checks that
 * every tab title fits whole on a 360 dp phone. openIncomeTab is shared with the other income
 * tests, and wordsWhole measures each visible tab title's text layout line by line. Every check
 * polls through waitFor, because the dashboard fills in asynchronously.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.self.view

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import channel.MainViewModel
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.text.NumberFormat
import java.util.Locale

/** Opens the income tab, which shows its three tabs with the dashboard (EarnIncomeFragment) selected. */
fun openIncomeTab(main: MainActivity = startSignedIn("09120000001", "secret123")): MainActivity {
    // Selecting the bottom-navigation item switches to the income tab. The wait after it ends as
    // soon as the total's view exists, not when its data has loaded.
    views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.income
    waitFor("the dashboard") { main.findViewById<android.view.View>(R.id.tvTotalIncomeValue) != null }
    return main
}

/** Each tab's word on [strip] drawn whole in its tab: its lines fit, broken (if at all) between words, none left out. */
fun wordsWhole(strip: TabLayout) = views(strip).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.let { words ->
    words.size == strip.tabCount && words.all { t ->
        val l = t.layout
        (0 until l.lineCount).all { l.getLineWidth(it) <= t.width && l.getLineEnd(it).let { e -> e == t.length() || t.text[e - 1] == ' ' } } &&
            l.getLineEnd(l.lineCount - 1) == t.length() && l.height <= t.height
    }
}

@RunWith(RobolectricTestRunner::class)
class EarnIncomeFragmentTest : WithBackend() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xxhdpi")
    fun theDashboardShowsTheIncomeAndWithdrawalsAndLatestProfitsTheWalletHolds() {
        val main = openIncomeTab()
        val tabs = views(main.window.decorView).filterIsInstance<TabLayout>().single()
        // Three tabs, with the dashboard at position 2 selected on arrival.
        assertEquals(listOf(3, 2), listOf(tabs.tabCount, tabs.selectedTabPosition))
        // Its words whole on a phone 360 dp wide.
        assertTrue(wordsWhole(tabs))

        // The history of the user that openIncomeTab signs in by default.
        val history = Backend.state.wallet.history("09120000001")
        val profits = history.filter { it.kind == "profit" }
        // Amounts are kept in rial and shown in toman, a tenth of them, with integer division
        // dropping the remainder. For example, 12345 rial gives 1234, formatted with US grouping
        // as "1,234" and followed by the toman string.
        val toman = { rial: Long -> NumberFormat.getNumberInstance(Locale.US).format(rial / 10) + " " + main.getString(R.string.toman) }
        waitFor("the totals") {
            // The summed withdrawal amounts are negated before formatting, so the view is expected
            // to show them with the opposite sign to their stored entries.
            texts(main.findViewById(R.id.tvTotalIncomeValue)) == listOf(toman(profits.sumOf { it.amountRial })) &&
                texts(main.findViewById(R.id.tvWithdrawalValue)) == listOf(toman(-history.filter { it.kind == "withdrawal" }.sumOf { it.amountRial }))
        }
        // The latest-profits list must hold one item for each profit entry in the history.
        waitFor("the latest profits") { main.findViewById<RecyclerView>(R.id.rvRecentlyIncomes).adapter?.itemCount == profits.size }

        // The banner (services/elements) opens its guide (services/markup/{its key}).
        val feed = ViewModelProvider(main)[MainViewModel::class.java]
        // The provider keyed to the activity gives its activity-scoped view model. The banner is
        // only tapped once that model's categories hold elements.
        waitFor("the banner") { feed.categories.value?.elements?.isNotEmpty() == true }
        main.findViewById<android.view.View>(R.id.ivBanner).performClick()
        // The expected guide text comes from the backend's single "incomeGuide" markup entry,
        // under its normalText map.
        val guide = (Backend.state.markups.getValue("incomeGuide").single() as Map<*, *>)["normalText"] as Map<*, *>
        // The newest dialog must show both the fixed title and that text.
        waitFor("the banner's guide") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).containsAll(listOf("How income works", guide["text"])) } == true }
    }
}
