/*
 * Opens the three income detail lists (daily profits, recent income and the wallet's full history)
 * from their buttons. Each list's row count is checked against the backend's wallet history.
 * listShows builds each screen from the intent the tap recorded, then waits for the expected
 * count, allowing one trailing load-more row.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.openIncomeTab
import ir.mimelin.android.ui.profile.sections.wallet.self.view.openWallet
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.DailyIncomeRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserIncomeInfoActivityTest : WithBackend() {

    /** Opens the list and waits until it shows [rows] rows (the one that loads more, at the end, aside). */
    private fun listShows(intent: Intent, rows: Int, type: UserIncomeInfoActivity.Type): RecyclerView {
        val screen = Robolectric.buildActivity(UserIncomeInfoActivity::class.java, intent).setup().visible().get()
        // An intent that has no TYPE extra counts as ALL_DETAILS.
        assertEquals(type, intent.getSerializableExtra("TYPE") ?: UserIncomeInfoActivity.Type.ALL_DETAILS)
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().single()
        // For example, rows = 5 accepts 5 or 6 adapter items. The childCount check makes sure rows
        // are actually laid out, not just counted.
        waitFor("the $type rows") { list.adapter?.itemCount?.let { it == rows || it == rows + 1 } == true && list.childCount > 0 }
        return list
    }

    @Test
    fun theDailyProfitsTheLatestIncomeAndAllTheWalletsDetails() {
        val history = Backend.state.wallet.history("09120000001")
        val profits = history.filter { it.kind == "profit" }
        val main = openIncomeTab()

        main.findViewById<android.view.View>(R.id.btnDailyIncome).performClick()
        // One row a day, from today back to the first day with a profit.
        val days = (System.currentTimeMillis() / 86400000 - profits.minOf { it.time } / 86400000 + 1).toInt()
        val daily = listShows(shadowOf(main).nextStartedActivity, days, UserIncomeInfoActivity.Type.DAILY_INCOME)
        // The rendered DailyIncomeRow views must match the count, so every day is drawn and not
        // only held in the adapter.
        assertEquals(days, views(daily).filterIsInstance<DailyIncomeRow>().size)
        assertWordsRead(daily)

        main.findViewById<android.view.View>(R.id.btnShowAllIncome).performClick()
        listShows(shadowOf(main).nextStartedActivity, profits.size, UserIncomeInfoActivity.Type.RECENTLY_INCOME)

        // The wallet's header opens every detail of the wallet.
        val wallet = openWallet()
        // The first view with id button in the wallet's view tree is taken as the header's button.
        views(wallet.window.decorView).first { it.id == R.id.button }.performClick()
        listShows(shadowOf(wallet).nextStartedActivity, history.size, UserIncomeInfoActivity.Type.ALL_DETAILS)
    }
}
