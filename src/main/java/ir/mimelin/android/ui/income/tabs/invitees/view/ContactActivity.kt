package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import ir.mimelin.android.ui.base.view.BaseActivity

/**
 * The contacts step of an invitation, opened from SendInvitationFragment and from
 * ContactResultActivity with the chosen refer id under "ID" (and "sendSms", the invitation mode).
 */
class ContactActivity : BaseActivity() {

    /** The refer id the invitation is sent for. */
    var contactId: String? = null

    /** True when the invitation goes out by SMS. */
    var sendSms = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactId = intent.getStringExtra("ID")
        sendSms = intent.getBooleanExtra("sendSms", false)
    }
}
