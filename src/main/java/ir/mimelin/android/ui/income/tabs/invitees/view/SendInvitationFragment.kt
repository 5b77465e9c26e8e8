/*
 * Lets the user pick one of their invitees, builds an invitation message from that invitee's code
 * and id, and sends it through a share chooser or the SMS app, or opens ContactActivity once
 * READ_CONTACTS is granted. onCreateView builds the layout. initViews then creates the choice
 * dialog, attaches the presenter and asks it for data. The presenter answers through
 * onInviteesLoaded, which fills the id dropdown and preselects the first invitee. Every selection
 * goes through selectInvitee, which rewrites the message. The sendSms flag, seeded from the
 * activity intent and toggled by the checkbox, decides which action each button takes.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import app.base.view.BaseFragment

import app.ui.cards.BillListView

import history.DetailView

import ir.mimelin.android.R
import ir.mimelin.android.widget.DialogFragmentInvitation
import ir.mimelin.android.widget.FragmentSendInvitation

import app.ui.ext.Logger

import user.InviteesResponse

import intents.ActivityIntents

class SendInvitationFragment : BaseFragment(), BillListView {
    lateinit var dialog: AlertDialog
    lateinit var dialogLayout: DialogFragmentInvitation
    /**
     * Starts from the activity's "sendSmsChecked" extra in initViews and then follows the
     * checkbox.
     */
    private var sendSms = false
    /**
     * Must be assigned before initViews or onDetach run; reading this lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: DetailView<BillListView>
    lateinit var layout: FragmentSendInvitation
    /**
     * selectedId and invitationCode start empty, so the first message is formatted with empty
     * values until an invitee is selected.
     */
    private var selectedId = ""
    private var invitationCode = ""
    private var invitees = ArrayList<InviteesResponse.Invitee>()
    var contactId: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Every method that touches layout relies on this assignment having already happened.
        val fragmentSendInvitation = FragmentSendInvitation(ctx)
        layout = fragmentSendInvitation
        return fragmentSendInvitation
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter.onDetach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 200 is the READ_CONTACTS request code used in requestContactsPermission()
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == 0) {
            // Runs only when the first result is PERMISSION_GRANTED (0). A denial, or an empty
            // result from a cancelled request, does nothing.
            openContactActivity()
            Logger.log("contactActivity id: " + contactId)
        }
    }

    override fun initViews(view: View) {
        val ctx = requireContext()
        dialogLayout = DialogFragmentInvitation(ctx)
        val ctx2 = requireContext()
        val dialogBuilder = AlertDialog.Builder(ctx2)
        dialogBuilder.setView(dialogLayout)
        val createDialog = dialogBuilder.create()
        dialog = createDialog
        layout.edtInvitation.setText(getString(R.string.inviteFriendMessage, this.invitationCode, this.selectedId))
        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)
        getWalletInfo()
        mPresenter.loadCategories()
        val window = dialog.window
        if (window != null) {
            // A transparent window background lets the dialog layout's own shape show.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        layout.edtChooseId.setOnItemClickListener { parentView, _, position, _ ->
            contactId = parentView.getItemAtPosition(position).toString()
            // Accept is enabled only for a non-empty selection.
            layout.setAcceptEnabled(contactId.length > 0)
            selectInvitee(contactId)
        }
        val intent = requireActivity().intent
        sendSms = intent?.getBooleanExtra("sendSmsChecked", false) ?: false
        layout.cbSendSms.isChecked = sendSms
        // With sendSms on, the button shares the text directly. Otherwise it goes to the contact
        // picker flow.
        layout.btnAccept.setOnClickListener {
            hideLoadingDialog()
            if (sendSms) {
                shareInvitation()
            } else {
                requestContactsPermission()
            }
        }
        layout.cbSendSms.setOnCheckedChangeListener { _, isChecked ->
            sendSms = isChecked
        }
        dialogLayout.sendInvitationLayout.setOnClickListener {
            if (sendSms) {
                sendSmsInvitation()
                dialog.dismiss()
            } else {
                shareInvitation()
            }
        }
        dialogLayout.inviteFriendsLayout.setOnClickListener {
            dialog.dismiss()
            requestContactsPermission()
        }
        if (sendSms) {
            layout.setAppBarTitle(R.string.traffic_fn_sub_sms)
        } else {
            layout.setAppBarTitle(R.string.traffic_fn_sub_invite_friends)
        }
    }

    /**
     * If the permission is missing, the answer arrives later in onRequestPermissionsResult under
     * code 200.
     */
    fun requestContactsPermission() {
        if (hasPermission("android.permission.READ_CONTACTS")) {
            openContactActivity()
        } else {
            val strArr = arrayOf("android.permission.READ_CONTACTS")
            requestPermissionsCompat(strArr, 200)
        }
    }

    fun selectInvitee(id: String) {
        this.selectedId = id
        if (!invitees.isEmpty()) {
            // The scan is linear. With duplicate ids the last match wins, and with no match
            // invitationCode keeps its previous value. For example, selecting "a" from [{id "a",
            // code 5}] sets the code to "5" and formats the message with "5" and "a".
            invitees.forEachIndexed { _, invitee ->
                if (selectedId == invitee.id) {
                    invitationCode = invitee.code.toString()
                }
            }
        }
        layout.edtInvitation.setText(getString(R.string.inviteFriendMessage, this.invitationCode, this.selectedId))
    }

    fun openContactActivity() {
        val pairArr = emptyArray<Pair<String, Any?>>()
        val activity = requireActivity()
        // contactId and sendSms travel to ContactActivity as the "ID" and "sendSms" extras.
        startActivity(ActivityIntents.intentFor(activity, ContactActivity::class.java, pairArr).putExtra("ID", this.contactId).putExtra("sendSms", this.sendSms))
        // Finishing the host activity removes this screen, so back navigation from ContactActivity
        // does not return here.
        requireActivity().finish()
    }

    fun shareInvitation() {
        val shareIntent = Intent("android.intent.action.SEND")
        layout.edtInvitation.text
        shareIntent.type = "text/plain"
        shareIntent.putExtra("android.intent.extra.TEXT", layout.edtInvitation.text.toString())
        startActivity(Intent.createChooser(shareIntent, "ارسال دعوتنامه"))
    }

    fun sendSmsInvitation() {
        val smsIntent = Intent("android.intent.action.VIEW")
        smsIntent.data = Uri.parse("sms:")
        // "sms:" with no number opens the SMS app with only the body filled in.
        smsIntent.putExtra("sms_body", layout.edtInvitation.text.toString())
        startActivity(smsIntent)
    }

    override fun onInviteesLoaded(ids: ArrayList<InviteesResponse.Invitee>) {
        // The full list is kept for selectInvitee's code lookup. Only invitees with a non-null id
        // appear in the dropdown.
        this.invitees = ids
        val idList = ArrayList<String>()
        ids.forEachIndexed { _, invitee ->
            val id = invitee.id
            if (id != null) {
                idList.add(id)
            }
        }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, idList)
        layout.edtChooseId.setAdapter(adapter)
        layout.edtChooseId.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layout.edtChooseId.showDropDown()
            } else {
                layout.edtChooseId.dismissDropDown()
            }
        }
        layout.edtChooseId.setOnClickListener {
            layout.edtChooseId.showDropDown()
        }
        // An empty result leaves the field and the accept button as they were.
        if (!ids.isEmpty()) {
            val id = ids.first().id
            if (id != null) {
                contactId = id
                layout.edtChooseId.hint = id
                // The first invitee is preselected, so the message and accept button are ready
                // without user input.
                selectInvitee(id)
            }
            layout.setAcceptEnabled(true)
        }
    }
}
