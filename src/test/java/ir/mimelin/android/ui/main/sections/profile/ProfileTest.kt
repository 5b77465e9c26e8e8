/*
 * Shared helpers for the main screen's profile tab and for following started activities, plus
 * tests of signing out and of stored settings. profileRow finds a row by binding the adapter's
 * rows itself, taps it and then drains the main looper. tap and follow are reused by other test
 * files. The exit test checks the local sign-in flag, the backend's sessions and another user's
 * level header. The settings test checks that a tapped switch is stored and read back.
 */
package ir.mimelin.android.ui.main.sections.profile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Read from the running application on every access, so each test gets its own application's data
 * manager.
 */
val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

/** Opens the profile tab and taps its row titled [title] (a row as the list binds it). */
fun MainActivity.profileRow(title: Int) {
    // The profile tab is reached through the navigation item with the id wallet.
    views(window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.wallet
    waitFor("the profile's rows") { findViewById<RecyclerView>(R.id.profileRecycler)?.adapter?.itemCount ?: 0 > 0 }
    val list = findViewById<RecyclerView>(R.id.profileRecycler)
    val adapter = list.adapter!!
    // Rows are created and bound through the adapter rather than taken from the laid-out list, so
    // rows off screen can be matched too. The first row with a TextView equal to the title wins.
    val row = (0 until adapter.itemCount).map { i ->
        adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }.first { row -> views(row).filterIsInstance<TextView>().any { it.text == getString(title) } }
    row.performClick()
    // Idling runs the work the click posted before the caller goes on to check its result.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the innermost clickable view that shows [text]. */
fun tap(root: View, text: String) {
    // A view is matched if any of its texts contains the text, not only equals it, and the last
    // clickable match is tapped.
    views(root).filter { it.isClickable && texts(it).any { t -> t.contains(text) } }.last().performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The activity [from] started, of the [type] it is expected to be, built with its intent. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    // nextStartedActivity removes the intent it returns, so each started activity can be followed
    // only once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The profile tab: its exit row signs out on the backend and here; the settings row stores the switches. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : WithBackend() {

    @Test
    fun exitSignsOut() {
        // The flag is set before signing in, so it is already stored when the main screen starts.
        dataManager.isOnboardingShown = true
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.exit)
        assertTrue(texts(main.window.decorView).let { "Wallet balance" in it && it.any { t -> t.startsWith("Your level:") } })
        showsLevel(main, "Your level: Gold", "1250 Score")
        assertWordsRead(main.window.decorView)
        // The exit row opens a dialog, and its first MaterialButton is tapped to confirm.
        val sheet = ShadowDialog.getLatestDialog()
        views(sheet.window!!.decorView).filterIsInstance<MaterialButton>().first().performClick()
        waitFor("the sign-in screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name }
        assertFalse(dataManager.isLoggedIn())
        // No unexpired session may remain on the backend for the signed-out phone.
        assertTrue(Backend.state.sessions.values.none { it.phone == "09120000001" && it.expiresAt > System.currentTimeMillis() })
        // Another user's header shows that user's own level and score.
        Backend.state.accounts.getValue("09120000002").password = "secret123"
        val reza = startSignedIn("09120000002", "secret123")
        views(reza.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.wallet
        showsLevel(reza, "Your level: Bronze", "80 Score")
    }

    /** Waits for the profile header's level and score (shown a second after they load). */
    private fun showsLevel(main: MainActivity, vararg header: String) = waitFor("the level and score ${header.toList()}") {
        // Each poll moves the main looper's clock on by a second, because the header shows a
        // second after its data loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        texts(main.window.decorView).containsAll(header.toList())
    }

    @Test
    fun settingsAreStored() {
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.settings)
        val settings = follow(main, AppSettingActivity::class.java)
        assertWordsRead(settings.window.decorView)
        // The switch starts off and is stored as on by the single tap.
        assertFalse(dataManager.setting.payWithAppBalance)
        tap(settings.window.decorView, settings.getString(R.string.pay_with_app_balance))
        assertTrue(dataManager.setting.payWithAppBalance)
        assertFalse(dataManager.setting.vibrationEnabled)
        // Opened again, the screen reads the stored switches back.
        val again = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        // The last two CompoundButtons are expected to be pay-with-app-balance, then vibration, so
        // the order of the switches in the layout matters.
        assertEquals(listOf(true, false), views(again.window.decorView).filterIsInstance<CompoundButton>().takeLast(2).map { it.isChecked })
    }
}
