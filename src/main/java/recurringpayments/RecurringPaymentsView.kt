/*
 * View contract for the recurring payments screen: set the list, drop one item, show markup.
 */
package recurringpayments

import app.base.view.BaseView
import app.markup.MarkupResponse
import charity.FavoriteListItem

interface RecurringPaymentsView : BaseView{
    fun setItems(list: List<FavoriteListItem.Item>)
    fun refreshItem(id: String)

    /**
     * A null list is allowed; the fragment ignores it.
     */
    fun showMarkupSheet(items:ArrayList<MarkupResponse.MarkupItem>?)

}
