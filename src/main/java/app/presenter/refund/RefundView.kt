/*
 * View contract that receives the refund penalty result to display.
 */
package app.presenter.refund

import app.base.view.BaseView
import flight.RefundPenaltyResponse

interface RefundView : BaseView {
    fun showRefundResult(result: RefundPenaltyResponse)
}
