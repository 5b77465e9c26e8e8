/*
 * Presenter contract that submits a refund penalty request for a RefundView.
 */
package app.presenter.refund

import flight.RefundPenaltyRequest
import app.presenter.base3.MvpPresenter

interface RefundPresenterContract<V : RefundView> : MvpPresenter<V> {
    fun requestRefund(refund: RefundPenaltyRequest)
}
