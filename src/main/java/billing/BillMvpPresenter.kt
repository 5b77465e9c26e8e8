package billing

import charity.RecurrentCharityRequest as BillRequest
import app.presenter.base3.MvpPresenter
import mvpviews.RecurrentView as BillView

/**
 * Bound to BillView so results can be passed to its display methods.
 */
interface BillMvpPresenter<V : BillView> : MvpPresenter<V> {

    fun sendRequest(request: BillRequest)

    override fun refresh()

    fun loadBills()

    fun sendInquiry(request: BillRequest)

    fun loadBill(id: String)
}
