package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.widget.Button
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.texts
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.openIncomeTab
import ir.mimelin.android.ui.profile.sections.wallet.purse.TestContacts
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest : WithBackend() {

    /** On the income tab's invitees tab, taps the button [text]; the invitation screen it opens, with the ids loaded. */
    private fun inviteFrom(text: Int): InviteActivity {
        val main = openIncomeTab()
        views(main.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        waitFor("the invitees tab") { views(main.window.decorView).any { it is Button && it.text == main.getString(text) } }
        views(main.window.decorView).first { it is Button && it.text == main.getString(text) }.performClick()
        val invite = Robolectric.buildActivity(InviteActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val form = invite.supportFragmentManager.fragments.filterIsInstance<SendInvitationFragment>().single()
        waitFor("the ids") { form.layout.btnAccept.isEnabled }
        form.layout.btnAccept.performClick()
        return invite
    }

    @Test
    fun anInvitationIsSharedWithTheFirstIdAndItsCode() {
        val invite = inviteFrom(R.string.invite)
        assertEquals("Referral ID", views(invite.window.decorView).filterIsInstance<TextInputLayout>().first().hint.toString())
        val chooser = shadowOf(invite).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(invite.getString(R.string.inviteFriendMessage, "SK1001", "sara.k"), shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun contactsArePreRegisteredAndTheResultsShowWhichWereNot() {
        TestContacts.install("Reza Moradi" to "+98 912 000 0002", "Neda Jafari" to "0935 111 2222")
        val invite = inviteFrom(R.string.my_invitees)
        val contacts = Robolectric.buildActivity(ContactActivity::class.java, shadowOf(invite).nextStartedActivity).setup().visible().get()
        val list = views(contacts.window.decorView).filterIsInstance<ListView>().single()
        waitFor("the contacts") { list.adapter?.count == 2 }
        (0..1).forEach { list.performItemClick(list.adapter.getView(it, null, list), it, it.toLong()) }
        views(contacts.window.decorView).first { it is Button && it.text == contacts.getString(R.string.confirm) }.performClick()
        waitFor("the results") { shadowOf(contacts).peekNextStartedActivity() != null }

        assertEquals(listOf("09351112222"), Backend.state.wallet.preregistered.map { it.phone })
        val results = Robolectric.buildActivity(ContactResultActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().visible().get()
        val (accepted, ignored) = views(results.window.decorView).filterIsInstance<RecyclerView>()
        assertEquals(listOf(1, 1), listOf(accepted.adapter?.itemCount, ignored.adapter?.itemCount))
        waitFor("the reason") { texts(results.window.decorView).contains("Already uses the app") }
    }
}
