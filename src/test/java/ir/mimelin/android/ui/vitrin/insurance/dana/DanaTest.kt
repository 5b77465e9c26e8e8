/*
 * Registers a national ID on the Dana screen as a second seeded account. It then checks the
 * registration among the current insurances and that an already insured ID is told so. enter opens
 * the fire insurance form, checks that its single field's helper and hint read on what is behind
 * them, and confirms the ID. pick reopens a selector's sheet until its list has loaded. The test
 * fills the details, province and city, goes through the confirmation dialog, then goes back twice
 * to reach My insurances.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana

import android.app.Dialog
import android.view.View
import android.widget.TextView
import backend.Backend
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertRead
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.colorBehind
import ir.mimelin.android.readable
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.vitrin.bill.next
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.vitrin.bill.tap
import ir.mimelin.android.ui.vitrin.flight.tap
import ir.mimelin.android.ui.vitrin.insurance.dana.currentinsurances.CurrentInsuranceActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.HSTextInputLayout
import ir.mimelin.android.widget.InputSelectable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Dana's "Mehr-e Dana" registration from its showcase tile: a national ID to its details and the current insurances. */
@RunWith(RobolectricTestRunner::class)
class DanaTest : WithBackend() {

    /**
     * Only shown HSTextInputLayouts count, so their number tells which form is on screen: one for
     * the ID, six for the details.
     */
    private fun fields(screen: DanaActivity) = views(root(screen)).filterIsInstance<HSTextInputLayout>().filter { it.isShown }

    private fun enter(screen: DanaActivity, nationalId: String) {
        tap(screen, "Fire insurance")
        waitFor("the national ID") { fields(screen).size == 1 }
        val field = fields(screen).single()
        // The field's helper and hint read on what is behind them.
        assertRead(listOf(views(field).single { it is TextView && it.isShown && it.text == field.helperText } as TextView))
        // The hint's default colour must be readable against the colour behind the edit text.
        assertTrue(readable(field.defaultHintTextColor!!.defaultColor, colorBehind(field.mEditText)))
        field.mEditText.setText(nationalId)
        tap(screen, "Confirm")
    }

    /** Picks [item] on the selector's sheet, opened again until its list has come. */
    private fun pick(selector: InputSelectable, item: String) {
        // Each poll clicks the selector and reads its newest sheet. A sheet without the item yet
        // is dismissed, so the next click opens one with the loaded list.
        waitFor(item) {
            selector.performClick()
            val sheet = ShadowDialog.getLatestDialog()
            (item in texts(sheet.window!!.decorView)).also { if (!it) sheet.dismiss() }
        }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, item)
    }

    @Test
    fun aNationalIdIsRegisteredWithItsDetailsAndListedAndAnInsuredOneIsOfferedTheCurrentInsurances() {
        // The seeded registration's owner, who has no password of his own.
        Backend.state.accounts.getValue("09120000002").password = "secret123"
        // Signs in as the account that owns the seeded registration, using the password just set
        // on it.
        val main = startSignedIn("09120000002", "secret123")
        val screen: DanaActivity = open(openTile(main, "Dana insurance"))
        enter(screen, "1234567890")

        waitFor("the details") { fields(screen).size == 6 }
        // Destructuring takes the first five of the six fields in layout order; the sixth is left
        // untouched.
        val (nationalId, firstName, lastName, phone, address) = fields(screen)
        assertEquals("1234567890", nationalId.text)
        firstName.mEditText.setText("Sara")
        lastName.mEditText.setText("Karimi")
        phone.mEditText.setText("09121112233")
        address.mEditText.setText("Valiasr St. 12")
        // The first two InputSelectables on the screen are taken as province and city, in that
        // order.
        val (province, city) = views(root(screen)).filterIsInstance<InputSelectable>()
        pick(province, "Tehran")
        pick(city, "Shemiran")
        tap(screen, "Submit")
        // The dialog opened by Submit is held in a variable, because later dialogs replace the
        // latest one.
        val confirm: Dialog = ShadowDialog.getLatestDialog()
        waitFor("the check") { "Sara Karimi" in texts(confirm.window!!.decorView) }
        // The card-saving box is the transfer's alone.
        assertFalse(confirm.findViewById<View>(R.id.understandrisks).isShown)
        tap(confirm.window!!.decorView, confirm.findViewById(R.id.next))
        waitFor("the registration") { ShadowDialog.getLatestDialog()?.let { "Your request confirmed" in texts(it.window!!.decorView) } == true }

        // Two back presses return to the screen that holds My insurances.
        screen.onBackPressed()
        screen.onBackPressed()
        tap(screen, "My insurances")
        val current: CurrentInsuranceActivity = next(screen)
        // The new registration's Sara and the seeded one's Reza must both appear, along with an
        // Insured state.
        waitFor("the registration listed beside the seeded one") { texts(root(current)).containsAll(listOf("Sara", "Reza", "Insured")) }
        assertWordsRead(root(current))

        val again: DanaActivity = open(openTile(main, "Dana insurance"))
        enter(again, "0012345678")
        // The second ID, 0012345678, gets the already-insured message instead of the details form.
        waitFor("the offer") { "The national ID 0012345678 is already insured" in texts(root(again)) }
        tap(again, "My insurances")
        // next must find a CurrentInsuranceActivity started from this screen, so the offer's My
        // insurances leads to the list as well.
        next<CurrentInsuranceActivity>(again)
    }
}
