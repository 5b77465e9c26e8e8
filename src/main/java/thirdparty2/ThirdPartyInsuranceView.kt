/*
 * Receives the id of the third-party insurance order created by the presenter.
 */
package thirdparty2

import app.base.view.BaseView

interface ThirdPartyInsuranceView : BaseView {

    fun showResult(orderId: Int)
}
