/*
 * Builds a BillItemsView backed by a plain ListView. Each contact becomes one two-line text row of
 * name and number, and tapping a row hands that contact to the pick callback.
 */
package contacttransfer

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.bill.ui.BillItemsView
import wallet.ContactsResponse

/** The list of the credit transfer's contacts (see [BillItemsView]). */
fun createBillApi(context: Context): BillItemsView = object : BillItemsView {
    private val list = ListView(context)
    override val root: View get() = list

    override fun setContacts(
        contacts: ArrayList<ContactsResponse.ResultUsersItem>,
        onPick: (ContactsResponse.ResultUsersItem) -> Unit,
    ) {
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, contacts.map { "${it.name}\n${it.number}" })
        // The clicked position indexes the same contacts list the rows were built from, so each
        // row and its contact stay in step.
        list.setOnItemClickListener { _, _, position, _ -> onPick(contacts[position]) }
    }
}
