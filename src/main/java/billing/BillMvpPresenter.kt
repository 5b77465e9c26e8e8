package billing

import charity.RecurrentCharityRequest
import app.presenter.base3.MvpPresenter
import mvpviews.RecurrentView

/**
 * Bound to RecurrentView so results can be passed to its display methods.
 */
interface BillMvpPresenter<V : RecurrentView> : MvpPresenter<V> {

    fun sendRequest(request: RecurrentCharityRequest)

    override fun refresh()

    fun loadBills()

    fun sendInquiry(request: RecurrentCharityRequest)

    fun loadBill(id: String)
}
