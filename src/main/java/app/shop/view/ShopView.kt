/*
 * Screen contract for the shop home; on top of BaseView it adds one callback that delivers
 * showcase items as an InputEvent.
 */
package app.shop.view

import app.base.view.BaseView
import user.InputEvent

interface ShopView : BaseView {

    fun showShowCaseItems(event: InputEvent)

}
