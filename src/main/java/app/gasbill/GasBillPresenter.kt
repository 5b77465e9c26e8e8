/*
 * Presenter for the gas bill screen, and each of its three requests runs the same way. It
 * subscribes to a DataManager stream, switches to the UI scheduler, and adds the subscription to
 * the shared compositeDisposable. Results go to the attached view through ResponseObserver
 * callbacks. The view may be null by then, so every call on it is null-safe. detachView
 * re-triggers the guide and bill list loads after the base detach.
 */
package app.gasbill

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import bill.GasBillResponse
import bill.BillsResponse
import bill.SavedBill
import ir.mimelin.android.R

class GasBillPresenter<V : BillInquiryView>(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillInquiryPresenter<V> {
    override fun fetchGasBills() {
        compositeDisposable!!.add(dataManager!!
            .userBills
            .observeOn(schedulerProvider!!.ui())
            .subscribeWith(object : ResponseObserver<BillsResponse>(view) {
                override fun onSuccess(msg: BillsResponse?) {
                    // If the response carries no data, nothing is shown.
                    msg?.data?.let {
                        // Recently used bills come from the data manager and are passed on without
                        // the gas filter.
                        val recentBills = dataManager!!.recentlyUsedBill.bills
                        // Only bills whose type is exactly "gas" are kept.
                        view?.showGasBills((it.bills?.filter { it.type == "gas" } as ArrayList<SavedBill>), recentBills)
                    }

                }
            })
        )
    }

    override fun detachView() {
        super.detachView()
        // The guide is requested before the bills, but each request reports back on its own.
        fetchGasGuide()
        fetchGasBills()
    }

    fun fetchGasGuide() {

        compositeDisposable!!.add(dataManager!!
            .fetchMarkup("billInquiryGasGuide")
            .observeOn(schedulerProvider!!.ui())
            .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                override fun onSuccess(msg: MarkupResponse?) {
                    view?.showLoading()
                    val response = msg?.data
                    // The guide is shown only when the response is non-null, flagged successful
                    // and has data.
                    if (msg != null && msg.isSuccess && response != null) {
                        view?.showGasGuide(response.markups!!)
                    }
                }
            })
        )
    }


    /**
     * id defaults to "customerId" through the interface declaration.
     */
    override fun onInquiryClick(billId: String, id: String) {
        view?.getWalletInfo()
        compositeDisposable!!.add(dataManager!!
            .inquireGasBill(billId, id)
            .observeOn(schedulerProvider!!.ui())
            .subscribeWith(object : ResponseObserver<GasBillResponse>(view) {
                override fun onSuccess(msg: GasBillResponse?) {
                    view?.showLoading()
                    // A null response, or a null or empty bill list, shows internet_error_inquiry
                    // instead of items.
                    if (msg != null && !msg.data?.bills.isNullOrEmpty()) {
                        view?.showBillItems(msg.data?.bills!!)
                        // onBillsLoaded comes only after the items have been handed to the view.
                        view?.onBillsLoaded()
                    } else
                        view?.showErrorCode(R.string.internet_error_inquiry)
                }
            })
        )
    }


}
