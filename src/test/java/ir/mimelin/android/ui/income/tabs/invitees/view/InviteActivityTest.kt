/*
 * Covers the income section's invitees tab and the screens it leads to: sharing an invitation,
 * counting and listing invitees, the pre-registered friends, and pre-registering phone contacts.
 * The backend is restarted before each test. Each test then signs in through openIncomeTab,
 * selects the invitees tab by index and follows started activities by building them from the
 * intents the shadows record. The dataManager calls end in blockingGet, so their changes to the
 * backend's state are in place before any screen loads.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertRead
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.readable
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.shows
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.openIncomeTab
import ir.mimelin.android.ui.main.sections.profile.follow
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.sections.wallet.purse.TestContacts
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.FragmentInviteFriendsTab
import ir.mimelin.android.widget.MyInviteesPersonRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import user.PreRegisterFriendsRequest
import wallet.ContactsCheckRequest.NumbersItem

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest : WithBackend() {

    /**
     * The app's own data manager, used to register users and pre-register friends through the
     * app's API layer rather than its screens.
     */
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    @Before
    fun freshBackend() {
        // Restarted before every test, because the tests below add users, names and
        // pre-registrations to its state.
        Backend.start()
    }

    /** The income tab's invitees tab. */
    private fun inviteesTab(main: MainActivity): FragmentInviteFriendsTab {
        // The invitees tab sits at index 1 of the income section's only TabLayout.
        views(main.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        waitFor("the invitees tab") { views(main.window.decorView).any { it is FragmentInviteFriendsTab } }
        return views(main.window.decorView).filterIsInstance<FragmentInviteFriendsTab>().single()
    }

    /** On the income tab's invitees tab, taps the button [text]; the invitation screen it opens, with the ids loaded. */
    private fun inviteFrom(text: Int): InviteActivity {
        val main = openIncomeTab()
        // The button is matched by comparing its shown text with the string resource, and the
        // first Button that equals it is tapped.
        views(inviteesTab(main)).first { it is Button && it.text == main.getString(text) }.performClick()
        val invite = Robolectric.buildActivity(InviteActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val form = invite.supportFragmentManager.fragments.filterIsInstance<SendInvitationFragment>().single()
        // The wait ends once Accept is enabled, which is taken to mean the ids have loaded. Only
        // then is Accept tapped.
        waitFor("the ids") { form.layout.btnAccept.isEnabled }
        form.layout.btnAccept.performClick()
        return invite
    }

    @Test
    fun anInvitationIsSharedWithTheFirstIdAndItsCode() {
        val invite = inviteFrom(R.string.invite)
        assertEquals("Referral ID", views(invite.window.decorView).filterIsInstance<TextInputLayout>().first().hint.toString())
        assertWordsRead(invite.window.decorView)
        // The share goes through a chooser, so the actual send intent is carried in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(invite).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The message is expected to be formatted with the first id's code, SK1001, and the id
        // itself, sara.k.
        assertEquals(invite.getString(R.string.inviteFriendMessage, "SK1001", "sara.k"), shared.getStringExtra(Intent.EXTRA_TEXT))
        // The send-SMS box shows the mode ticked; unticked, Accept goes to the contacts instead.
        val form = invite.supportFragmentManager.fragments.filterIsInstance<SendInvitationFragment>().single()
        assertTrue(form.layout.cbSendSms.isShown && form.layout.cbSendSms.isChecked)
        // Contacts are installed before Accept is tapped again, because with SMS unticked Accept
        // leads to ContactActivity instead of sharing.
        TestContacts.install()
        form.layout.cbSendSms.performClick()
        form.layout.btnAccept.performClick()
        assertEquals(ContactActivity::class.java.name, shadowOf(invite).nextStartedActivity.component?.className)
    }

    @Test
    fun theCountersCountTheInviteesAndReferredByYouListsThemReadably() {
        // Two new users sign up in the same minute, with Sara's invitation code and then one of her ids; the second gives a name.
        dataManager.register(mapOf("phone" to "09121114455", "password" to "secret123", "referid" to "SK1001")).blockingGet()
        dataManager.register(mapOf("phone" to "09121114466", "password" to "secret123", "referid" to "sara_k")).blockingGet()
        // The name is set straight on the backend account, after registration, so the row for this
        // user can show a name.
        Backend.state.accounts.getValue("09121114466").firstName = "Nima"
        val main = openIncomeTab()
        val tab = inviteesTab(main)
        // The totals are matched as exact strings, a number followed by a fixed word. Both new
        // sign-ups must show in the new-invitees counter.
        waitFor("the counters") { tab.tvTotalValue.text.toString() == "6 نفر" && tab.tvNewInviteeValue.text.toString() == "2 نفر" }
        waitFor("the invitees") { tab.referredList.childCount == 6 }
        val rows = views(tab.referredList).filterIsInstance<MyInviteesPersonRow>()
        // The newest sign-up comes first. A row shows its user's first name when one is set, and
        // the phone number otherwise.
        assertEquals(listOf("Nima", "09121114455"), rows.take(2).map { it.phoneText.text.toString() })
        // Every word and number on the cards reads on its card, the two buttons' words on their blue.
        val blue = main.getColor(R.color.confirm_button_background)
        for (card in listOf(tab.cardInvite, tab.cardFriends, tab.cvThird)) views(card).filterIsInstance<TextView>()
            .filter { it.isShown && it.text.isNotBlank() }.forEach { t ->
                val bg = if (t == tab.btnInvite || t == tab.btnMyInvitees) blue else card.cardBackgroundColor.defaultColor
                // A text without spans contributes only its current text colour.
                val spans = (t.text as? Spanned)?.getSpans(0, t.length(), ForegroundColorSpan::class.java).orEmpty()
                (spans.map { it.foregroundColor } + t.currentTextColor).forEach { assertTrue(t.text.toString(), readable(it, bg)) }
            }
        // The list of them all: each row's id line and date read on the row.
        tab.btnShowAll.performClick()
        // follow fails unless the started activity is a SubcategoriesActivity.
        val all = follow(main, SubcategoriesActivity::class.java)
        waitFor("the list") { all.shows("09121114466") }
        // Each row's id line and date line must be readable on the row.
        assertRead(views(all.window.decorView).filterIsInstance<MyInviteesPersonRow>().flatMap { listOf(it.dateOrIdText, it.dateText) })
    }

    @Test
    fun theFriendsAndRegisteredRowsCountAndListThePreRegisteredFriends() {
        // Signing in first gives the session that the pre-registration call is made under. The
        // same activity is then reused by openIncomeTab.
        val signedIn = startSignedIn("09120000001", "secret123")
        // Sara pre-registers two friends; one of them has signed up since. Then she opens the income tab.
        dataManager.preRegisterFriends(PreRegisterFriendsRequest("sara_k",
            listOf(NumbersItem("09351112222", "Reza"), NumbersItem("09351113333", "Neda")))).blockingGet()
        // Registering one of the two pre-registered numbers makes the counts 2 friends and 1
        // registered.
        dataManager.register(mapOf("phone" to "09351113333", "password" to "secret123")).blockingGet()
        val main = openIncomeTab(signedIn)
        val tab = inviteesTab(main)
        // The counts are looked for among each row's texts, so labels around the number don't
        // matter.
        waitFor("the counts") { texts(tab.friendsNumberRow).contains("2") && texts(tab.registeredNumberRow).contains("1") }
        tab.friendsNumberRow.performClick()
        val friends = follow(main, SubcategoriesActivity::class.java)
        waitFor("the friends") { friends.shows("09351112222") && friends.shows("09351113333") }
        tab.registeredNumberRow.performClick()
        val registered = follow(main, SubcategoriesActivity::class.java)
        waitFor("the registered friend") { registered.shows("09351113333") }
        // The friend who has not signed up must stay out of the registered list.
        assertFalse(registered.shows("09351112222"))
    }

    @Test
    fun contactsArePreRegisteredAndTheResultsShowWhichWereNot() {
        // The two contacts' numbers are written in different formats, with spaces, and one has a
        // country prefix.
        TestContacts.install("Reza Moradi" to "+98 912 000 0002", "Neda Jafari" to "0935 111 2222")
        val invite = inviteFrom(R.string.my_invitees)
        val contacts = Robolectric.buildActivity(ContactActivity::class.java, shadowOf(invite).nextStartedActivity).setup().visible().get()
        val list = views(contacts.window.decorView).filterIsInstance<ListView>().single()
        waitFor("the contacts") { list.adapter?.count == 2 }
        (0..1).forEach { list.performItemClick(list.adapter.getView(it, null, list), it, it.toLong()) }
        views(contacts.window.decorView).first { it is Button && it.text == contacts.getString(R.string.confirm) }.performClick()
        // The confirmation completes asynchronously. peek leaves the intent in place, so it is
        // taken again when the results screen is built.
        waitFor("the results") { shadowOf(contacts).peekNextStartedActivity() != null }

        // Only the second contact reaches the pre-registered list, with its spaces removed. The
        // other contact is rejected.
        assertEquals(listOf("09351112222"), Backend.state.wallet.preregistered.map { it.phone })
        val results = Robolectric.buildActivity(ContactResultActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().visible().get()
        // The first two RecyclerViews in tree order are taken as the accepted list and then the
        // ignored list.
        val (accepted, ignored) = views(results.window.decorView).filterIsInstance<RecyclerView>()
        assertEquals(listOf(1, 1), listOf(accepted.adapter?.itemCount, ignored.adapter?.itemCount))
        waitFor("the reason") { texts(results.window.decorView).contains("Already uses the app") }
    }
}
