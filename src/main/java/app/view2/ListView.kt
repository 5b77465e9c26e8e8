/*
 * Defines the view calls that display two lists of input events with a text, and a list of bills.
 */
package app.view2

import app.base.view.BaseView
import bill.Bill
import user.InputEvent

interface ListView : BaseView {

    fun showSections(top: ArrayList<InputEvent>, items: ArrayList<InputEvent>, info: String)

    fun showItems(bills: ArrayList<Bill>)
}
