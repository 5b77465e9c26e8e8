package app.bill.ui

import app.base.view.BaseView
import wallet.ContactsResponse
import wallet.CreditTransferWalletResponse

/** The transfer to a contact: the contacts that are users of the app, then a transfer's result. */
interface ContactListListener : BaseView {
    fun showContacts(result: ArrayList<ContactsResponse.ResultUsersItem>)
    fun showContact(response: CreditTransferWalletResponse.CreditTransferData)
}
