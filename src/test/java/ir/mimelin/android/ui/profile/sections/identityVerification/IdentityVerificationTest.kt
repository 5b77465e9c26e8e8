/*
 * Drives identity verification end to end against the in-process backend. The profile row opens
 * the status screen, and Edit opens a prefilled form. An image picker result supplies the picture,
 * the review needs the terms box ticked, and the code texted to the phone confirms the request.
 * Each step waits for the screen to reach its next state before acting, because the screens load
 * through the backend and are not ready at once.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import backend.Backend
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.ui.auth.shows
import ir.mimelin.android.ui.main.sections.profile.follow
import ir.mimelin.android.ui.main.sections.profile.profileRow
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.click
import ir.mimelin.android.ui.profile.tabs.others.type
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.VerifyCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** From the status, through the form (with a picture from the picker), the review and the texted code, to the new status. */
@RunWith(RobolectricTestRunner::class)
class IdentityVerificationTest : WithBackend() {
    @Test
    fun theIdentityIsSentAndConfirmedByTheTextedCode() {
        val phone = "09120000001"
        val main = startSignedIn(phone, "secret123")
        main.profileRow(R.string.accountAuthentication)
        val screen = follow(main, IdentityVerificationActivity::class.java)
        // Before any edit the account already shows the verified label; the form is reached only
        // through btnEdit.
        waitFor("the status") { screen.shows(screen.getString(R.string.label_verified)) }
        click(screen, R.id.btnEdit)
        waitFor("the form") { screen.findViewById<CustomEditText>(R.id.etFirstName)?.text == "Sara" }
        type(screen, R.id.etLastName, "Ahmadi")
        type(screen, R.id.etSheba, "IR820540102680020817909003")
        click(screen, R.id.btnContinue)
        // This IBAN differs from the accepted one below only in its last digit; the form stays
        // open and shows error_invalid_sheba.
        assertTrue(screen.shows(screen.getString(R.string.error_invalid_sheba)))
        type(screen, R.id.etSheba, "IR820540102680020817909002")
        // The picture, from the gallery through the image picker.
        click(screen, R.id.imgPicture)
        views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.hasOnClickListeners() }[1].performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        val picture = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Hands the screen a successful picker result that points at a three-byte temp file, as
        // the gallery would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        click(screen, R.id.btnContinue)
        waitFor("the review") { screen.findViewById<CheckBox>(R.id.cbTerms) != null }
        assertTrue(screen.shows("Sara Ahmadi"))
        screen.findViewById<CheckBox>(R.id.cbTerms).isChecked = true
        click(screen, R.id.btnSubmit)
        // Both the texted code and the code field must exist before typing, and either can appear
        // first.
        waitFor("the code step") { Backend.sms(phone) != null && screen.findViewById<VerifyCodeEditText>(R.id.etCode) != null }
        // The backend keeps only the picture's file name, and it is already stored before the code
        // is entered.
        assertEquals(picture.name, Backend.state.account.verifications.getValue(phone).picture)
        (screen.findViewById<VerifyCodeEditText>(R.id.etCode).getChildAt(0) as EditText).setText(Backend.sms(phone))
        click(screen, R.id.btnSubmit)
        waitFor("the new status") { screen.shows(screen.getString(R.string.label_verifying)) }
        assertEquals("Ahmadi", Backend.state.account.verifications.getValue(phone).lastName)
        // After the code, the stored last name is the one typed in the form and the account's
        // verificationStatus reads 1, while the screen shows label_verifying.
        assertEquals(1, Backend.state.accounts.getValue(phone).verificationStatus)
    }
}
