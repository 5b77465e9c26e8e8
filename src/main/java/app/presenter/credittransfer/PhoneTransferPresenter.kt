/*
 * Extends the base presenter contract for a contact-list screen with two calls: fetching transfer
 * contacts and sending credit to a phone number from a bottom sheet.
 */
package app.presenter.credittransfer

import app.bill.ui.ContactListListener
import app.presenter.base3.MvpPresenter
import wallet.ContactsCheckRequest
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet

interface PhoneTransferPresenter<V : ContactListListener> : MvpPresenter<V> {
    fun loadTransferList(request: ContactsCheckRequest)
    fun transferCredit(price: Number, phoneNumber: String, bottomSheet: CreditTransferWithWalletAddressBottomSheet)
}
