/*
 * Robolectric tests of the sign-in screens backed by WithBackend. They cover a wrong and then a
 * right password, a blocked number, resetting a forgotten password with the texted code, a new
 * number entering a referral ID, and AuthActivity passing a deep link or a shortcut intent on to
 * MainActivity. Most tests begin with enterPhone, which builds a fresh AuthActivity, types the
 * number and presses a button. They then reach each following screen by view ID and check the
 * result on screen, in the app's dataManager and in Backend.state. Several also check text colours
 * against their ground with readable.
 */
package ir.mimelin.android.ui.auth

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.colorBehind
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.readable
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.auth.self.view.AuthView
import ir.mimelin.android.ui.main.sections.profile.follow
import ir.mimelin.android.ui.main.sections.profile.tap
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.idsTab
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.VerifyCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone screen of a fresh sign-in, with the number typed and sent; returns the activity. */
fun enterPhone(phone: String, button: Int = R.id.action_button): AuthActivity {
    // setup() takes the activity through create, start and resume, so its views exist before they
    // are looked up. Each call builds a new activity, so no screen state carries over from an
    // earlier call.
    val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    // The number goes into the field with ID code_input, which is the phone field on this first
    // screen.
    activity.findViewById<CustomEditText>(R.id.code_input).setText(phone)
    // The default, action_button, moves on to the password or code screen. ReferralEntryTest
    // passes cancel_button, which takes a new number to the referral screen.
    activity.findViewById<MaterialButton>(button).performClick()
    return activity
}

/**
 * Matches on substrings of every text under the decor view, so a longer message that contains the
 * given words still counts.
 */
fun Activity.shows(text: String) = texts(window.decorView).any { it.contains(text) }

/** Signing in with a password; below, the reset of a forgotten one by the texted code. */
@RunWith(RobolectricTestRunner::class)
class PasswordSignInTest : WithBackend() {
    /**
     * A getter, so each read fetches the running application's dataManager rather than one
     * captured when the test object was built.
     */
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // This number's right password is secret123, as the second attempt below shows.
        val activity = enterPhone("09120000001")
        // The password field appears only after the backend answers the phone step, so the test
        // waits for it instead of reading it straight after the click.
        waitFor("the password screen") { activity.findViewById<CustomEditText>(R.id.edtPassword) != null }
        val password = activity.findViewById<CustomEditText>(R.id.edtPassword)
        password.setText("secret999")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        waitFor("the refusal") { activity.shows("The phone number or the password is wrong") }
        // The refusal also empties the field, so the second password is typed into a blank field.
        assertEquals("", password.text.toString())
        // A refused password starts no session.
        assertFalse(dataManager.isLoggedIn())
        password.setText("secret123")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        // peekNextStartedActivity only looks; nextStartedActivity on the next line then takes that
        // same intent.
        waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(dataManager.isLoggedIn())
        // The stored phone is exactly the number typed on the first screen.
        assertEquals("09120000001", dataManager.userPhone)
    }

    @Test
    fun aBlockedUserIsTold() {
        val activity = enterPhone("09120000003")
        // A blocked number gets this notice instead of the password screen, which the null check
        // on edtPassword confirms.
        waitFor("the notice") { activity.shows(activity.getString(R.string.user_blocked_info)) }
        assertTrue(activity.findViewById<CustomEditText>(R.id.edtPassword) == null)
    }
}

@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : WithBackend() {
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    @Test
    fun aForgottenPasswordIsResetWithTheTextedCode() {
        val phone = "09120000001"
        val activity = enterPhone(phone)
        waitFor("the password screen") { activity.findViewById<MaterialButton>(R.id.btnForgotPassword) != null }
        // Forgot password, and the title bar's words, read on the blue screen.
        val auth = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AuthView
        val forgot = activity.findViewById<MaterialButton>(R.id.btnForgotPassword)
        assertEquals(activity.getString(R.string.forgot_password), forgot.text.toString())
        // The cast to ColorDrawable requires the AuthView's background to be a plain colour fill;
        // any other drawable would throw here.
        assertTrue(readable(forgot.currentTextColor, (auth.background as ColorDrawable).color))
        forgot.performClick()
        // Both must hold: the backend has texted a code for this phone (Backend.sms is null until
        // then) and the reset screen with etCode is shown.
        waitFor("the reset screen") { Backend.sms(phone) != null && activity.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        // The toolbar title is checked against the toolbar's own background, not the screen's.
        assertTrue(readable(auth.mToolbarTitle.currentTextColor, (auth.mToolbar.background as ColorDrawable).color))
        // So do the explanation ("Enter the code sent to …"), the typed code and the new password's hint.
        val code = activity.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText
        // The VerifyCodeEditText's first child is the EditText that takes the code. CustomEditText
        // exposes its inner field as input, and it is that field's hint colour that is checked.
        assertTrue(listOf(activity.findViewById<TextView>(R.id.tvExplains).currentTextColor, code.currentTextColor,
            activity.findViewById<CustomEditText>(R.id.etPassword).input.currentHintTextColor).all { readable(it, (auth.background as ColorDrawable).color) })
        code.setText(Backend.sms(phone))
        activity.findViewById<CustomEditText>(R.id.etPassword).setText("fresh-pass")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The backend account now holds the new password, so the reset reached the server and not
        // just the screen.
        assertEquals("fresh-pass", Backend.state.accounts.getValue(phone).password)
        assertTrue(dataManager.isLoggedIn())
    }
}

/** A new number enters its inviter's referral ID, then signs in with the texted code as a user invited by them. */
@RunWith(RobolectricTestRunner::class)
class ReferralEntryTest : WithBackend() {
    @Test
    fun aNewUserEntersTheInvitersCode() {
        val phone = "09121112233"
        val activity = enterPhone(phone, R.id.cancel_button)
        waitFor("the referral screen") { activity.findViewById<CustomEditText>(R.id.edtReferId) != null }
        // Later, the typed code and its hint read on the blue screen.
        val code = activity.findViewById<CustomEditText>(R.id.edtReferId).input
        assertTrue(listOf(activity.findViewById<MaterialButton>(R.id.btnlater).currentTextColor, code.currentTextColor, code.currentHintTextColor)
            .all { readable(it, colorBehind(code)) })
        // XX0000 belongs to no user, and the refusal message repeats the typed code.
        activity.findViewById<CustomEditText>(R.id.edtReferId).setText("XX0000")
        activity.findViewById<MaterialButton>(R.id.btnContinue).performClick()
        waitFor("the refusal") { activity.shows("No user has the code XX0000") }
        activity.findViewById<CustomEditText>(R.id.edtReferId).setText("sara_k")
        activity.findViewById<MaterialButton>(R.id.btnContinue).performClick()
        waitFor("the code screen") { Backend.sms(phone) != null && activity.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        (activity.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(Backend.sms(phone))
        waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("SK1001", Backend.state.accounts.getValue(phone).referrer)
        // The owner of the referral ID counts the new user among the invitees of their ids.
        val main = startSignedIn("09120000001", "secret123")
        val ids = main.idsTab()
        // The spaces around 3 keep counts such as " 30 " or " 13 " from matching.
        waitFor("the owner's count") { ids.text.text.startsWith(" 3 ") }
        // The ID's row opens its invitees: the new user is listed, and the line of their dates is drawn.
        tap(ids.list, "sara_k")
        val invitees = follow(main, SubcategoriesActivity::class.java)
        // Both checks must hold: the new phone is listed, and so is the invitees date line from
        // R.string.invitees_count_form_date.
        waitFor("the new invitee") { invitees.shows(phone) && invitees.shows(invitees.getString(R.string.invitees_count_form_date)) }
    }
}

/** AuthActivity of a signed-in user hands the gateway's return link and a widget shortcut on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class AuthRoutingTest : WithBackend() {
    @Test
    fun theDeepLinkAndAShortcutReachTheMainScreen() {
        // With a session already open, AuthActivity forwards incoming intents instead of showing
        // the phone screen.
        startSignedIn("09120000001", "secret123")
        val app = RuntimeEnvironment.getApplication()
        // The link is built from the app's own scheme and host strings, so it matches whatever
        // they are set to. Its id query parameter is T-77.
        val link = Uri.Builder().scheme(app.getString(R.string.deep_link_scheme))
            .authority(app.getString(R.string.deep_link_host)).appendQueryParameter("id", "T-77").build()
        val viaLink = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = shadowOf(viaLink).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The link's id query parameter arrives at MainActivity as the transaction_id extra.
        assertEquals("T-77", main.getStringExtra("transaction_id"))
        assertTrue(viaLink.isFinishing)
        // The shortcut extra should reach MainActivity unchanged, compared as the exact same JSON
        // string.
        val shortcut = Intent("action_shortcut_click").putExtra("shortcut", "{\"id\":\"S1\"}")
        val viaShortcut = Robolectric.buildActivity(AuthActivity::class.java, shortcut).setup().get()
        val next = shadowOf(viaShortcut).nextStartedActivity
        assertEquals("action_shortcut_click", next.action)
        assertEquals("{\"id\":\"S1\"}", next.getStringExtra("shortcut"))
    }
}
