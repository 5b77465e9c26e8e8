package ir.mimelin.android.ui.auth

import android.widget.EditText
import backend.Backend
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.WithBackend
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.VerifyCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in by code: the phone screen asks the backend, which texts a code; the code screen signs in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : WithBackend() {

    @Test
    fun aUserWithoutPasswordSignsInWithTheTextedCode() {
        val phone = "09120000002"
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.findViewById<CustomEditText>(R.id.code_input).setText(phone)
        activity.findViewById<MaterialButton>(R.id.action_button).performClick()
        waitFor("the texted code") { Backend.sms(phone) != null && activity.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        // A full code submits itself.
        (activity.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(Backend.sms(phone))
        val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
        waitFor("the session") { dataManager.isLoggedIn() && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(phone, dataManager.userPhone)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
