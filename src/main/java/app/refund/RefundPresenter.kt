package app.refund

import app.presenter.base3.MvpPresenter
import flight.RefundRequest

/**
 * Presenter contract for submitting an installment refund request.
 */
interface RefundPresenter<V : RefundView> : MvpPresenter<V> {

    fun submitRefund(refund: RefundRequest)

    /** Lets go of the view; the payment step calls it when its view is destroyed. */
    override fun onSubmit() = onDetach()
}
