package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import app.bill.ContactsCache
import app.ui.cards.PaymentOptionsView
import app.ui.createAppBar
import com.google.android.material.button.MaterialButton
import history.HistoryView
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.UserPreregisterResponse
import ir.mimelin.android.ui.base.view.BaseActivity
import user.PreRegisterFriendsRequest
import user.PreRegisterFriendsResponse
import wallet.ContactsCheckRequest

/**
 * The contacts step of an invitation, opened from SendInvitationFragment and from
 * ContactResultActivity with the chosen refer id under "ID" (and "sendSms", the invitation mode).
 * The user ticks contacts from the device's address book; they are pre-registered under the id
 * (user/preregisterFriends), and ContactResultActivity shows which were and which were not.
 */
class ContactActivity : BaseActivity(), PaymentOptionsView {

    lateinit var mPresenter: HistoryView<PaymentOptionsView>

    /** The refer id the invitation is sent for. */
    var contactId: String? = null

    /** True when the invitation goes out by SMS. */
    var sendSms = false

    private val contacts = ArrayList<ContactsCache.Contact>()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactId = intent.getStringExtra("ID")
        sendSms = intent.getBooleanExtra("sendSms", false)
        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)
        list = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
        val send = MaterialButton(this).apply {
            setText(R.string.confirm)
            setOnClickListener { invite() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(createAppBar(R.string.title_contact_add).root)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(send)
        })
        // Contacts without a number cannot be invited.
        ContactsCache.getInstance().loadContacts(true) { result ->
            contacts.clear()
            contacts.addAll(result.filter { it.phones.isNotEmpty() }.sortedBy { it.firstName })
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
                contacts.map { "${ContactsCache.formatDisplayName(it.firstName, it.lastName)}\n${it.phones[0]}" })
        }
    }

    /** Pre-registers the ticked contacts (their first number) under the refer id. */
    private fun invite() {
        val checked = list.checkedItemPositions
        val numbers = contacts.filterIndexed { i, _ -> checked[i] }.map {
            ContactsCheckRequest.NumbersItem(it.phones[0], ContactsCache.formatDisplayName(it.firstName, it.lastName))
        }
        if (numbers.isEmpty()) return
        mPresenter.loadHistory(PreRegisterFriendsRequest(contactId, numbers))
    }

    override fun showInvitationResults(
        successful: ArrayList<UserPreregisterResponse.SuccessfulItem?>?,
        unsuccessful: ArrayList<UserPreregisterResponse.UnSuccessfulItem?>?,
    ) {
        startActivity(ActivityIntents.createIntent(this, ContactResultActivity::class.java)
            .putExtra("successful", ArrayList(successful.orEmpty().filterNotNull()))
            .putExtra("unsuccessful", ArrayList(unsuccessful.orEmpty().filterNotNull()))
            .putExtra("ID", contactId))
        finish()
    }

    /** The result screen lists the invited contacts; the count adds nothing here. */
    override fun showInvitationCount(count: Int) {}

    /** This screen does not ask for the summary of pre-registered friends. */
    override fun showInvitationDetails(details: PreRegisterFriendsResponse.Item?) {}
}
