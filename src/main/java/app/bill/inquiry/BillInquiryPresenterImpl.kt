/*
 * Runs bill lookups through the data manager and pushes the results to the attached view on the UI
 * scheduler. Each lookup first asks the view for wallet info, then adds its subscription to the
 * shared composite disposable. On success it calls showLoading before handing any data over.
 * fetchTicketBills shows all bills and then the ticket-typed subset alongside the saved bills.
 * inquireByBarcode shows one bill or an error. Detaching the view starts a fines-guide markup
 * fetch.
 */
package app.bill.inquiry

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import bill.TicketBillResponse
import bill.BillsResponse
import bill.SavedBill
import ir.mimelin.android.R

class BillInquiryPresenterImpl<V : BillInquiryView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillInquiryPresenter<V> {

    override fun fetchTicketBills() {
        getView()?.getWalletInfo()
        compositeDisposable.add(
            dataManager!!.bills
                .observeOn(schedulerProvider!!.ui())
                .subscribeWith(object : ResponseObserver<BillsResponse?>(view) {
                    override fun onSuccess(response: BillsResponse?) {
                        // This runs on every successful response, even when no bills follow.
                        getView()?.showLoading()
                        val bills = response?.data?.bills
                        // A null or empty list skips both showBills and showTicketBills.
                        if (!bills.isNullOrEmpty()) {
                            getView()?.showBills(bills)

                            val savedBills = dataManager!!.getSavedBills().bills
                            // Only bills whose type is exactly "ticket" go to showTicketBills. The
                            // saved list is read from the data manager at this moment, not taken
                            // from the response.
                            getView()?.showTicketBills(bills.filter { it.type == "ticket" } as ArrayList<SavedBill>, savedBills)


                        }

                    }
                })
        )
    }

    override fun inquireByBarcode(barcode: String) {
        getView()?.getWalletInfo()
        compositeDisposable.add(
            dataManager!!.getBillByBarcode(barcode)
                .observeOn(schedulerProvider!!.ui())
                .subscribeWith(object :
                    ResponseObserver<TicketBillResponse?>(view) {
                    override fun onSuccess(response: TicketBillResponse?) {
                        getView()?.showLoading()
                        response?.data?.info?.let {
                            // Null items count as empty, so a missing info block and an item-less
                            // one end in the same error string.
                            if (it.items?.isNotEmpty() == true) {
                                getView()?.showBarcodeBill(it)

                            } else {
                                getView()?.showErrorCode(R.string.error_inquiry)
                            }
                        } ?: run {
                            getView()?.showErrorCode(R.string.error_inquiry)
                        }
                    }
                })
        )
    }

    override fun detachView() {
        super.detachView()
        fetchFinesGuide()
    }

    fun fetchFinesGuide() {
        compositeDisposable.add(
            dataManager!!.fetchMarkup("billInquiryFinesGuide")
                .observeOn(schedulerProvider!!.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse?>(view, false) {
                    override fun onSuccess(response: MarkupResponse?) {
                        getView()?.showLoading()
                        // Fines appear only when the response reports success and carries data.
                        // markups is then asserted non-null, so a null list throws inside this
                        // callback.
                        if (response?.isSuccess == true && response.data != null) {
                            getView()?.showFines(response.data?.markups!!)
                        }
                    }
                })
        )
    }
}
