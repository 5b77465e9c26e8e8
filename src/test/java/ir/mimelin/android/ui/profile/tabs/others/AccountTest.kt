/*
 * Covers the profile's account screens against the in-process backend: name, inviter code,
 * passwords, saved numbers, shortcuts and support chat. Each test starts from startSignedIn or
 * from a sign-in by texted code. The top-level helpers drive one screen at a time: click and
 * settle run the main looper so posted and delayed steps happen, and forResult runs a screen
 * started for a result and passes its result back to the caller. Each test then checks both the
 * screen and the backend state that the action changed.
 */
package ir.mimelin.android.ui.profile.tabs.others

import android.app.Activity
import analytics.Analytics
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import backend.Backend
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.readable
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.enterPhone
import ir.mimelin.android.ui.auth.shows
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity
import ir.mimelin.android.ui.main.sections.profile.dataManager
import ir.mimelin.android.ui.main.sections.profile.follow
import ir.mimelin.android.ui.main.sections.profile.profileRow
import ir.mimelin.android.ui.main.sections.profile.tap
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.ListItemView
import ir.mimelin.android.widget.VerifyCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Like waitFor, also letting the screens' delayed steps (a finish after a message) come due. */
fun settle(what: String, condition: () -> Boolean) = waitFor(what) {
    // Each poll advances the main looper clock by 250 ms before checking, so posted delays elapse
    // while waitFor repeats the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    condition()
}

/** Types [text] into the form field [id] of [activity]. */
fun type(activity: Activity, id: Int, text: String) = activity.findViewById<CustomEditText>(id).setText(text)

/**
 * Clicks the view [id] in [activity], then runs the main looper until idle, so whatever the click
 * posted has happened before the next step.
 */
fun click(activity: Activity, id: Int) {
    activity.findViewById<android.view.View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the screen [from] started for a result, and hands its result back. */
fun <T : Activity> forResult(from: Activity, type: Class<T>, steps: (T) -> Unit) {
    // Takes the next activity the caller started for a result; the assert fails if it is not of
    // [type].
    val started = shadowOf(from).nextStartedActivityForResult
    assertEquals(type.name, started.intent.component?.className)
    // The screen is built from the very intent that was started, so it sees the same extras.
    val screen = Robolectric.buildActivity(type, started.intent).setup().get()
    steps(screen)
    settle("the result of ${type.simpleName}") { screen.isFinishing }
    // The finished screen's result code and data are delivered to [from] under the original
    // intent, which pairs the result with the request that started it.
    shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The profile's account row opens the others tab; its account row opens the account menu. */
fun accountMenu(main: MainActivity): UserAccountActivity {
    main.profileRow(R.string.others_account)
    // The account must be loaded before the others tab is used; in the backend's data its name is
    // Sara Karimi.
    waitFor("the account") { dataManager.account?.name == "Sara Karimi" }
    waitFor("the others tab") { main.findViewById<ListItemView>(R.id.livEditUserInfo) != null }
    click(main, R.id.livEditUserInfo)
    // The others tab and the account menu both use a row with the id livEditUserInfo; the click
    // above starts UserAccountActivity.
    return follow(main, UserAccountActivity::class.java)
}

@RunWith(RobolectricTestRunner::class)
class EditNameTest : WithBackend() {
    @Test
    fun theNameIsChangedAndAnEmptyOneRefused() {
        val menu = accountMenu(startSignedIn("09120000001", "secret123"))
        // In the account menu the same row id opens the name editor.
        click(menu, R.id.livEditUserInfo)
        val edit = follow(menu, EditUserInfoActivity::class.java)
        waitFor("the name") { edit.findViewById<CustomEditText>(R.id.etFullname).text.isNotEmpty() }
        type(edit, R.id.etFullname, "")
        click(edit, R.id.btnSubmit)
        // An empty name is refused on the spot with empty_name_error.
        assertTrue(edit.shows(edit.getString(R.string.empty_name_error)))
        type(edit, R.id.etFullname, "Sara Ahmadi")
        click(edit, R.id.btnSubmit)
        settle("the saved name") { edit.isFinishing }
        // Only the last name is checked: the full name Sara Ahmadi is stored with Ahmadi as
        // lastName.
        assertEquals("Ahmadi", Backend.state.accounts.getValue("09120000001").lastName)
    }
}

@RunWith(RobolectricTestRunner::class)
class InviterCodeTest : WithBackend() {
    @Test
    fun theInvitersCodeLocksOnceSet() {
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.codeIdentity)
        val screen = follow(main, IdentifierCodeActivity::class.java)
        assertWordsRead(screen.window.decorView)
        // Reads the button's background tint for its current drawable state, which is the fill
        // actually drawn.
        val fill = { b: MaterialButton -> b.backgroundTintList!!.getColorForState(b.drawableState, 0) }
        // Captured while the code is still open, for comparison with the locked button later.
        val open = fill(screen.findViewById(R.id.btn))
        type(screen, R.id.edtVerify, "RM1002")
        click(screen, R.id.btn)
        waitFor("the locked code") { !screen.findViewById<MaterialButton>(R.id.btn).isEnabled }
        assertEquals("RM1002", Backend.state.accounts.getValue("09120000001").referrer)
        // Opened again, the code stays locked.
        val again = Robolectric.buildActivity(IdentifierCodeActivity::class.java).setup().get()
        assertEquals("RM1002", again.findViewById<CustomEditText>(R.id.edtVerify).text)
        assertFalse(again.findViewById<MaterialButton>(R.id.btn).isEnabled)
        // Its locked button drawn apart from the open one, its word readable on it.
        val locked = again.findViewById<MaterialButton>(R.id.btn)
        assertTrue(fill(locked) != open && readable(locked.currentTextColor, fill(locked)))
    }
}

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : WithBackend() {
    @Test
    fun thePasswordIsChangedWithTheCurrentOne() {
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.settings)
        // The settings screen reads the account that the start loads.
        waitFor("the account") { dataManager.account?.hasPassword == true }
        val settings = follow(main, AppSettingActivity::class.java)
        tap(settings.window.decorView, settings.getString(R.string.change_pass_label))
        val screen = follow(settings, ChangePasswordActivity::class.java)
        // A wrong current password is tried first and must bring the refusal message without
        // closing the screen.
        type(screen, R.id.etCurrentPass, "secret000")
        type(screen, R.id.etNewPass, "better-pass")
        type(screen, R.id.etNewPassRepeat, "better-pass")
        click(screen, R.id.btnSubmit)
        waitFor("the refusal") { screen.shows("The current password is wrong") }
        type(screen, R.id.etCurrentPass, "secret123")
        click(screen, R.id.btnSubmit)
        settle("the change") { screen.isFinishing }
        assertEquals("better-pass", Backend.state.accounts.getValue("09120000001").password)
    }
}

@RunWith(RobolectricTestRunner::class)
class SetPasswordTest : WithBackend() {
    @Test
    fun aUserWithoutPasswordSetsOneByTheTextedCode() {
        val phone = "09120000002"
        // This account signs in with the texted code rather than a password, because it has none
        // yet.
        val auth = enterPhone(phone)
        waitFor("the texted code") { Backend.sms(phone) != null && auth.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        (auth.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(Backend.sms(phone))
        // peek leaves the started intent in place so that follow can take it.
        waitFor("the main screen") { shadowOf(auth).peekNextStartedActivity() != null }
        val main = follow(auth, MainActivity::class.java)
        main.profileRow(R.string.settings)
        val settings = follow(main, AppSettingActivity::class.java)
        // Without a password the settings row reads enter_pass_label, and no current password is
        // typed on the next screen.
        tap(settings.window.decorView, settings.getString(R.string.enter_pass_label))
        val screen = follow(settings, ChangePasswordActivity::class.java)
        type(screen, R.id.etNewPass, "first-pass")
        type(screen, R.id.etNewPassRepeat, "first-pass")
        click(screen, R.id.btnSubmit)
        // Setting the password asks for a texted code, and the verify block becomes visible on the
        // same screen.
        waitFor("the texted code") { Backend.sms(phone) != null && screen.findViewById<android.view.View>(R.id.llVerify).isShown }
        (screen.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(Backend.sms(phone))
        settle("the new password") { screen.isFinishing }
        // The screen ends with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("first-pass", Backend.state.accounts.getValue(phone).password)
    }
}

@RunWith(RobolectricTestRunner::class)
class FavoriteNumbersTest : WithBackend() {
    @Test
    fun aNumberIsAddedEditedAndDeleted() {
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.others_account)
        // The account starts with two saved numbers, Mom and Office.
        waitFor("the saved numbers") { dataManager.account?.phoneNumbers?.size == 2 }
        click(main, R.id.livNumbers)
        val numbers = follow(main, NumbersActivity::class.java)
        assertTrue(texts(numbers.window.decorView).toString(), numbers.shows("Office"))
        click(numbers, R.id.fab)
        // The add screen is started for a result; forResult runs it and hands its result back to
        // the numbers list.
        forResult(numbers, AddNumberActivity::class.java) {
            type(it, R.id.etPhone, "09123334444")
            // Without a name the error shows and nothing is saved (the list below holds only "Ali").
            click(it, R.id.btnSubmit)
            assertTrue(it.shows(it.getString(R.string.error_enter_number_name)))
            type(it, R.id.etName, "Ali")
            click(it, R.id.btnSubmit)
        }
        assertTrue(numbers.shows("Ali"))
        val saved = Backend.state.account.favoritesOf("09120000001")
        // The new number goes after the existing Mom and Office.
        assertEquals(listOf("Mom", "Office", "Ali"), saved.map { it.name })
        tap(numbers.window.decorView, "Ali")
        // Tapping a row opens an options dialog; its edit option reopens AddNumberActivity for
        // that row.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, numbers.getString(R.string.option_edit))
        forResult(numbers, AddNumberActivity::class.java) {
            type(it, R.id.etName, "Ali Rezaei")
            click(it, R.id.btnSubmit)
        }
        assertTrue(numbers.shows("Ali Rezaei"))
        // The edit renames the same last entry instead of adding another one.
        assertEquals("Ali Rezaei", saved.last().name)
        tap(numbers.window.decorView, "Ali Rezaei")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, numbers.getString(R.string.option_delete))
        waitFor("the deleted row") { !numbers.shows("Ali Rezaei") }
        // After the delete, no saved entry has the added number.
        assertNull(saved.firstOrNull { it.phoneNumber == "09123334444" })
    }
}

/** The user's shortcuts: one is run (its top-up goes to be paid) and one deleted with the shortcut's own delete. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTest : WithBackend() {
    /**
     * Builds a top-up shortcut for [number]; the test later reads the number back as its
     * reference.
     */
    private fun topUp(number: String) = backend.Txn("T$number", "09120000001", "topUp", "Top-up $number", 50000, number,
        mapOf("details" to mapOf("topUpDetails" to mapOf("request" to mapOf("operator" to "MCI", "direct" to true,
            "priceRial" to "50000", "mobile" to mapOf("phoneNumber" to number))))), {})

    /** Taps row [position] of the list as a finger does (the list reads its taps from the touches). */
    private fun touch(list: RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // apart from an earlier tap, not a double tap
        val row = list.getChildAt(position)
        // The tap lands at the row's centre, and the up event comes 50 ms after the down.
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling afterwards lets the tap's click run before the test reads the dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aShortcutIsRunAndAnotherDeleted() {
        // Two shortcuts are set in the backend before sign-in, so the screen lists them from the
        // start.
        Backend.state.payments.shortcuts["09120000001"] = mutableListOf(topUp("09121110001"), topUp("09351110002"))
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.others_account)
        waitFor("the others tab") { main.findViewById<ListItemView>(R.id.livShortcuts) != null }
        click(main, R.id.livShortcuts)
        val screen = follow(main, ShortcutsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        waitFor("the shortcuts") { list.childCount == 2 }
        // Row 0 is the first shortcut, 09121110001, and its options dialog offers delete.
        touch(list, 0)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.delete))
        waitFor("the deleted shortcut") { list.childCount == 1 }
        // Only the second shortcut is left in the backend.
        assertEquals(listOf("09351110002"), Backend.state.payments.shortcuts.getValue("09120000001").map { it.reference })
        // The row now in the deleted one's place runs its own shortcut.
        touch(list, 0)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.option_repeat))
        // Running the shortcut leaves a pending transaction in the backend, the top-up waiting to
        // be paid.
        waitFor("the top-up's purchase") { Backend.state.payments.transactions.values.any { it.pending } }
        // The pending purchase carries the remaining shortcut's number, not the deleted one's.
        assertEquals(listOf("09351110002"), Backend.state.payments.transactions.values.filter { it.pending }.map { it.reference })
    }
}

/** The support chat hands the account's details to the support SDK. */
@RunWith(RobolectricTestRunner::class)
class SupportChatTest : WithBackend() {
    @Test
    fun theAccountsDetailsGoToSupport() {
        val main = startSignedIn("09120000001", "secret123")
        main.profileRow(R.string.others_account)
        waitFor("the others tab") { main.findViewById<ListItemView>(R.id.livSupportChat) != null }
        click(main, R.id.livSupportChat)
        follow(main, CrispActivity::class.java)
        // The name is polled, and the other values are checked once it has arrived.
        waitFor("the account's details") { Analytics.Properties.values["name"] == "Sara Karimi" }
        assertEquals("09120000001", Analytics.User.values["phone"])
        // The credit is handed over as a toman string, and verification_status as the number 2.
        assertEquals("120000", Analytics.Properties.values["credit_toman"])
        assertEquals(2, Analytics.Properties.values["verification_status"])
    }
}
