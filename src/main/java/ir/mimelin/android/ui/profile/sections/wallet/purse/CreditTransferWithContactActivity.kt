/*
 * Lets the user pick a device contact and transfer wallet credit to them through a bottom sheet.
 * onCreate attaches the presenter and starts loading contacts, then builds the screen. Loaded
 * contacts go to the presenter as a check request, and its answer arrives in showContacts. Tapping
 * a listed item sets up the shared bottom sheet, whose transfer call goes back through the
 * presenter. showContact then stores the returned transaction in a field that the sheet's second
 * callback later shows as a result sheet.
 */
package ir.mimelin.android.ui.profile.sections.wallet.purse

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import appbar.createAppBar
import app.bill.ContactsCache
import app.bill.ui.BillItemsView
import app.bill.ui.ContactListListener
import contacttransfer.createBillApi
import detail.DetailRow
import app.ui.ext.formatPriceWithSizesDefault
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet
import app.presenter.credittransfer.PhoneTransferPresenter
import app.ui.sheet.TransactionResultSheet
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletResponse

class CreditTransferWithContactActivity : BaseActivity(), ContactListListener {

    /**
     * Loaded contacts are appended here and never cleared, so each load adds to what is already
     * held.
     */
    private val contacts = ArrayList<ContactsCache.Contact>()
    private lateinit var ui: BillItemsView
    private lateinit var walletTransferBottomSheet: CreditTransferWithWalletAddressBottomSheet

    /**
     * Until showContact replaces it with the first transaction of a response, this holds a
     * default-constructed Transaction.
     */
    private var transaction: Transaction = Transaction()
    /**
     * Declared lateinit and first used in onCreate, so it has to be set before onCreate runs.
     */
    lateinit var mPresenter: PhoneTransferPresenter<ContactListListener>


    private fun loadContacts() {
        ContactsCache.getInstance().loadContacts { result ->
            contacts.addAll(result)
            // Sorted by first name before building the request, so the numbers are sent in that
            // order.
            if (contacts.size > 1) contacts.sortBy { it.firstName }
            // Each contact sends only phones[0], so every contact needs at least one phone. Its
            // name is first and last name joined by one space.
            val numberList = ArrayList<ContactsCheckRequest.NumbersItem>().apply {
                for (contact in contacts) {
                    add(
                        ContactsCheckRequest.NumbersItem(
                            contact.phones[0],
                            contact.firstName + " " + contact.lastName
                        )
                    )
                }
            }
            val contactsRequest = ContactsCheckRequest(numberList)
            mPresenter.loadTransferList(contactsRequest)
        }
    }


    private fun showTransactionDetails(transaction: Transaction?) {
        // A null transaction shows nothing. Otherwise a result sheet opens in its non-success
        // state, with header and close button hidden, and one row per field.
        transaction?.let { it1 ->
            TransactionResultSheet(this)
                .setTransaction(it1)
                .setButtonListener(this)
                .setCloseButtonVisible(false)
                .setSuccessState(false)
                .setShowHeader(false)
                .addDetailRow(DetailRow(getString(R.string.title), subTitle = it1.title))
                .addDetailRow(
                    DetailRow(
                        getString(R.string.contact_name),
                        subTitle = it1.details?.party?.name
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.contact_number),
                        subTitle = it1.details?.party?.phone
                    )
                )
                .addDetailRow(DetailRow(getString(R.string.date), subTitle = it1.date))
                .addDetailRow(
                    DetailRow(
                        getString(R.string.payment_description),
                        subTitle = it1.description,
                        isMultiline = true
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.status),
                        subTitle = it1.status?.label,
                        isMultiline = true
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.paid_amount),
                        isSpannable = true,
                        spannableSubTitle = it1.amount?.formatPriceWithSizesDefault()
                    )
                )
                .show()
        }
    }

    /**
     * Each tap reconfigures the single shared sheet for the tapped item. The first callback
     * forwards the amount and flag to the presenter, passing the sheet as the view that gets
     * results. The second shows the stored transaction.
     */
    override fun showContacts(result: ArrayList<ContactsResponse.ResultUsersItem>) {
        ui.setContacts(result) { item ->
            walletTransferBottomSheet.setTransferToContact()
            walletTransferBottomSheet.setTransactionData({ amount, transferCredit ->
                mPresenter.transferCredit(
                    amount,
                    transferCredit,
                    walletTransferBottomSheet
                )
            }, {
                // This reads the activity's transaction field when the callback fires, not when
                // the item was tapped. The field is non-nullable, so this block always runs.
                transaction?.let { result ->
                    walletTransferBottomSheet.dismiss()
                    showTransactionDetails(result)
                }
            }, item)
            walletTransferBottomSheet.show()
        }
    }

    override fun showContact(response: CreditTransferWalletResponse.CreditTransferData) {
        // Only the first entry of transactions is read, both for the party shown and for the
        // stored transaction.
        val contact = response.transactions?.get(0)?.details?.party
        response.transactions?.get(0)?.let { transaction ->
            this.transaction = transaction
        }
        contact?.let {
            // Falls back to the contact's name when the phone number is empty
            walletTransferBottomSheet.showConfirmation(
                response.amountRial ?: 0,
                if (it.phone.isNullOrEmpty()) it.name else "${it.phone}"
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before loadContacts, because the load callback calls
        // mPresenter.loadTransferList.
        mPresenter.onViewAttached(this)
        loadContacts()
        ui = createBillApi(this)
        // The root column puts the app bar, at its wrapped height, above the bill view, which
        // takes the full remaining size.
        LinearLayout(this).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(
                this@CreditTransferWithContactActivity.createAppBar(R.string.credit_transfer).root,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            addView(
                ui.root,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Inside apply, this is the LinearLayout, so the layout itself becomes the content
            // view. The sheet below names the activity explicitly for the same reason.
            setContentView(this)
            walletTransferBottomSheet =
                CreditTransferWithWalletAddressBottomSheet(this@CreditTransferWithContactActivity).apply {
                    setTransferToContact()
                    // An IME action on the sheet hides the loading dialog.
                    setImeActionListener {
                        hideLoadingDialog()
                    }
                }
        }
    }
}
