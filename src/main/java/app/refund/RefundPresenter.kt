package app.refund

import app.presenter.base3.MvpPresenter
import installment.InstallmentInfo

/**
 * Presenter contract for submitting an installment refund request.
 */
interface RefundPresenter<V : RefundView> : MvpPresenter<V> {

    fun submitRefund(refund: InstallmentInfo)
}
