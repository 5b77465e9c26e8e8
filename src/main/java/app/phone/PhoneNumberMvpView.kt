/*
 * View contract for the phone-number screen: number suggestions, found bills and the empty state.
 * onBillsShown has an empty default, so implementers may leave it out.
 */
package app.phone

import app.base.view.BaseView
import bill.Bill
import user.InputEvent

interface PhoneNumberMvpView : BaseView {

    fun showPhoneNumbers(saved: ArrayList<InputEvent>, recently: ArrayList<InputEvent>, userPhone: String)

    fun showBills(bills: ArrayList<Bill>)

    fun showEmptyState()

    fun hideEmptyState()

    /** After the bills found are shown. */
    fun onBillsShown() {}
}
