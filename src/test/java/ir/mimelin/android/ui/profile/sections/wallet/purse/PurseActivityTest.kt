/*
 * Tests the purse screen's history and its credit transfers, to a typed wallet address and to an
 * address-book contact, against the in-process backend. TestContacts serves the device contacts
 * from a static list that install sets before the screen reads it. The file-level helpers find
 * buttons and fields in the latest shown dialog. sendAndOpenReceipt finishes an open transfer
 * sheet the same way for both transfer tests, and receiptShows then looks for the receipt.
 */
package ir.mimelin.android.ui.profile.sections.wallet.purse

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.Button
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.texts
import ir.mimelin.android.ui.profile.sections.wallet.self.view.walletTabOpens
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The device's address book in a test: the phone numbers ContactsCache reads, from [rows] (name, number). */
class TestContacts : ContentProvider() {
    companion object {
        /**
         * Kept in the companion so the provider instance Robolectric creates reads whatever
         * install last set; each install replaces the whole list.
         */
        private var rows = listOf<Pair<String, String>>()

        /** Puts these contacts on the device and lets the app read them. */
        fun install(vararg contacts: Pair<String, String>) {
            rows = contacts.toList()
            // Registers the provider under the contacts authority, so queries the app makes there
            // are answered by query below.
            Robolectric.setupContentProvider(TestContacts::class.java, ContactsContract.AUTHORITY)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Answers every query with one row per contact and fills only the columns asked for. With two
     * contacts the rows get lookup keys key0 and key1, the type is always mobile, and any other
     * requested column is null. Selection, args and sort are ignored.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            rows.forEachIndexed { i, (name, number) ->
                addRow(projection!!.map {
                    when (it) {
                        Phone.LOOKUP_KEY -> "key$i"
                        Phone.NUMBER -> number
                        Phone.TYPE -> Phone.TYPE_MOBILE
                        Phone.DISPLAY_NAME_PRIMARY -> name
                        else -> null
                    }
                })
            }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * The default argument is evaluated at each call, so it reads whichever dialog is latest at that
 * moment.
 */
private fun dialogViews(dialog: Dialog = ShadowDialog.getLatestDialog()) = views(dialog.window!!.decorView)

/**
 * Throws if no button in the dialog carries exactly this text.
 */
private fun button(text: String, dialog: Dialog = ShadowDialog.getLatestDialog()) =
    dialogViews(dialog).filterIsInstance<Button>().first { it.text.toString() == text }

@RunWith(RobolectricTestRunner::class)
class PurseActivityTest : WithBackend() {

    private fun openPurse(): PurseActivity =
        Robolectric.buildActivity(PurseActivity::class.java, walletTabOpens(R.id.bottomSection)).setup().visible().get()

    /** In the open transfer sheet: types the amount (toman) and confirms, then opens the receipt. */
    private fun sendAndOpenReceipt(purseOrContacts: android.app.Activity, toman: String) {
        // The sheet is held before confirming because later dialogs, such as the receipt, become
        // the latest one; the OK button is then looked up in this sheet.
        val sheet = ShadowDialog.getLatestDialog()
        dialogViews().filterIsInstance<CustomEditText>().single().setText(toman)
        button(purseOrContacts.getString(R.string.confirm)).performClick()
        // Done once this same sheet shows the sell_credit text.
        waitFor("the transfer") { texts(sheet.window!!.decorView).contains(purseOrContacts.getString(R.string.sell_credit)) }
        button(purseOrContacts.getString(R.string.ok), sheet).performClick()
    }

    /** Waits for a receipt that names [party]. */
    private fun receiptShows(party: String) = waitFor("the receipt") {
        // Searches every shown dialog, not only the latest, for the party's name.
        ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(party) }
    }

    @Test
    fun showsTheHistoryAndTransfersToAWalletAddressButNotAShortOne() {
        val reza = Backend.state.accounts.getValue("09120000002")
        val sara = Backend.state.accounts.getValue("09120000001")
        val before = listOf(reza.walletRial, sara.walletRial)
        val purse = openPurse()
        val history = views(purse.window.decorView).filterIsInstance<RecyclerView>().first()
        // The list is complete once its item count equals the backend's history for this account.
        waitFor("the history") { history.adapter?.itemCount == Backend.state.wallet.history("09120000001").size }
        waitFor("the rows") { texts(history).contains("Purchase profit") }
        assertWordsRead(purse.window.decorView)

        views(purse.window.decorView).filterIsInstance<Button>().first { it.text == purse.getString(R.string.transfer) }.performClick()
        button(purse.getString(R.string.wallet_address)).performClick()
        assertWordsRead(ShadowDialog.getLatestDialog().window!!.decorView)
        val address = dialogViews().filterIsInstance<CustomEditText>().single()
        val confirm = button(purse.getString(R.string.confirm))
        address.setText("610433788765432")
        // A 15-digit address keeps confirm disabled; the 16-digit address below enables it.
        assertFalse(confirm.isEnabled)
        address.setText("6104337887654321")
        confirm.performClick()
        sendAndOpenReceipt(purse, "5000")
        // 5000 toman moves 50,000 in walletRial, ten per toman, and Reza gains exactly what Sara
        // loses.
        assertEquals(listOf(before[0] + 50000, before[1] - 50000), listOf(reza.walletRial, sara.walletRial))
        receiptShows("Reza Moradi")
    }

    @Test
    fun aLargeOutgoingRowKeepsItsAmount() {
        // An outgoing row of -2,500,000,000 rial must show as 250,000,000, the same value in toman
        // with its digits intact.
        val row = Backend.state.wallet.add("09120000001", "transfer", "Credit transfer", -2_500_000_000, "Reza Moradi")
        val history = views(openPurse().window.decorView).filterIsInstance<RecyclerView>().first()
        waitFor("the row") { texts(history).any { "250,000,000" in it } }
        // The added entry is taken back out of the wallet entries once the row has been seen.
        Backend.state.wallet.entries -= row
    }

    @Test
    fun transfersToAContactThatUsesTheApp() {
        // The list is expected to keep only the first contact, whose number is Reza's account
        // written with a country code and spaces.
        TestContacts.install("Reza Moradi" to "+98 912 000 0002", "Someone Else" to "0935 111 2222")
        val reza = Backend.state.accounts.getValue("09120000002")
        val before = reza.walletRial
        val purse = openPurse()
        views(purse.window.decorView).filterIsInstance<Button>().first { it.text == purse.getString(R.string.transfer) }.performClick()
        button(purse.getString(R.string.transfer_to_contact)).performClick()
        // The transfer-to-contact choice starts CreditTransferWithContactActivity, which is built
        // here from that started intent.
        val contacts = Robolectric.buildActivity(CreditTransferWithContactActivity::class.java,
            shadowOf(purse).nextStartedActivity).setup().visible().get()
        val list = views(contacts.window.decorView).filterIsInstance<ListView>().single()
        waitFor("the contacts that use the app") { list.adapter?.count == 1 }
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        sendAndOpenReceipt(contacts, "2000")
        assertEquals(before + 20000, reza.walletRial)
        // The receipt names the account number in its 09 form, not as the address book wrote it.
        receiptShows("09120000002")
    }
}
