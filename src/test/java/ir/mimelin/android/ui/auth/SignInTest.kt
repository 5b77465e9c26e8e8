package ir.mimelin.android.ui.auth

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import backend.Backend
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.WithBackend
import ir.mimelin.android.colorBehind
import ir.mimelin.android.readable
import ir.mimelin.android.spanColor
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A line's one link: a terms line's, the charity hint's. */
fun termsLink(terms: TextView) = (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }

/** Whether a terms line shows "terms", and its words and its link read on what is behind it. */
fun termsRead(terms: TextView) = "terms" in terms.text &&
    listOf(terms.currentTextColor, spanColor(termsLink(terms))).all { readable(it, colorBehind(terms)) }

/** Signing in by code: the phone screen asks the backend, which texts a code; the code screen signs in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : WithBackend() {

    @Test
    fun aUserWithoutPasswordSignsInWithTheTextedCode() {
        val phone = "09120000002"
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val field = activity.findViewById<CustomEditText>(R.id.code_input)
        val register = activity.findViewById<MaterialButton>(R.id.cancel_button)
        // On the blue screen the field's hint reads, and Register is disabled until the number is whole; then the number
        // and Register enabled read, plainly apart from the disabled one.
        val (blue, disabled) = colorBehind(field) to register.currentTextColor
        assertTrue(!register.isEnabled && readable(field.input.currentHintTextColor, blue))
        // The terms line: its words and its link, which opens the terms; both read on their ground in each colour the
        // screen gives the words (at first, while the field has focus, once the number is whole).
        val terms = activity.findViewById<SpannableTextView>(R.id.description_text)
        assertTrue(terms.text.toString(), termsRead(terms))
        termsLink(terms).onClick(terms)
        assertEquals("https://company.example/terms", shadowOf(activity).nextStartedActivity.dataString)
        field.input.requestFocus()
        assertTrue(termsRead(terms))
        field.setText(phone)
        assertTrue(termsRead(terms) && register.isEnabled && ColorUtils.calculateContrast(register.currentTextColor, disabled) >= 2)
        assertTrue(listOf(register.currentTextColor, field.input.currentTextColor).all { readable(it, blue) })
        activity.findViewById<MaterialButton>(R.id.action_button).performClick()
        waitFor("the texted code") { Backend.sms(phone) != null && activity.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        // The code screen's words (its explanation, Change number, the resend timer) and the typed code read on it too.
        val code = activity.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText
        val words = views(activity.findViewById<View>(R.id.tvExplains).parent as View).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
        assertTrue(words.map { it.text }.toString(), (words + code).all { readable(it.currentTextColor, blue) })
        // A full code submits itself.
        code.setText(Backend.sms(phone))
        val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
        waitFor("the session") { dataManager.isLoggedIn() && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(phone, dataManager.userPhone)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
