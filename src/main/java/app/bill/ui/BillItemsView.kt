package app.bill.ui

import android.view.View
import wallet.ContactsResponse

/** The contacts that use the app, one row each (name and number); tapping a row picks that contact. */
interface BillItemsView {
    val root: View
    fun setContacts(contacts: ArrayList<ContactsResponse.ResultUsersItem>, onPick: (ContactsResponse.ResultUsersItem) -> Unit)
}
