/*
 * View contract that adds a single refund-success callback to the base view.
 */
package app.refund

import app.base.view.BaseView

interface RefundView : BaseView {

    fun onRefundSuccess()
}
