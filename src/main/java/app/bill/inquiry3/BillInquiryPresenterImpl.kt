/*
 * Runs bill inquiries and saved-bill lookups through DataManager and sends the results to an
 * optional view. Each loading method builds an Rx chain, moves delivery to the UI scheduler,
 * subscribes a ResponseObserver tied to the view, and adds that subscription to the
 * compositeDisposable passed to the base presenter. The three inquiry methods share one pattern
 * and differ only in the utility endpoint they call and the BillData subtype they map each bill
 * to.
 */
package app.bill.inquiry3

import bill.BillsResponse
import bill.ElectricityBillResponse
import bill.GasBillResponse
import bill.WaterBillResponse
import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.fragment.BillUtilityInquiryFragment.BillData

class BillInquiryPresenterImpl<V : BillInquiryView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillInquiryPresenter<V> {

    /**
     * Queries the water-bill endpoint, and wallet info is requested from the view before the
     * network call starts.
     */
    override fun inquireBill(billId: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.inquireWaterBill(billId)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<WaterBillResponse>(view = view ) {

                    override fun onSuccess(response: WaterBillResponse?) {
                        view?.showLoading()
                        val bills = response?.data?.bills
                        // Both data and a non-empty bill list are needed, so a null response, null
                        // data or an empty list all lead to the same error string.
                        if (response?.data != null && !bills.isNullOrEmpty())
                            view?.showBills( bills.map {bill-> BillData.WaterBill(bill) })
                        else view?.showErrorCode(R.string.app_error_10)
                    }
                })
        )
    }

    /**
     * Queries the electricity-bill endpoint, with the same success and error handling as
     * inquireBill.
     */
    override fun inquireBillById(billId: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.inquireElectricityBill(billId)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ElectricityBillResponse>(view = view ) {

                    override fun onSuccess(response: ElectricityBillResponse?) {
                        view?.showLoading()
                        val bills = response?.data?.bills
                        if (response?.data != null && !bills.isNullOrEmpty())
                            view?.showBills( bills.map {bill-> BillData.ElectricityBill(bill) })
                        else view?.showErrorCode(R.string.app_error_10)
                    }
                })
        )
    }

    override fun inquireBillWithType(billId: String, isBillId: Boolean) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.inquireGasBill(billId , if(isBillId) "billId" else "customerId")
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<GasBillResponse>(view = view ) {

                    override fun onSuccess(response: GasBillResponse?) {
                        view?.showLoading()
                        val bills = response?.data?.bills
                        if (response?.data != null && !bills.isNullOrEmpty())
                            view?.showBills( bills.map {bill-> BillData.GasBill(bill) })
                        else view?.showErrorCode(R.string.app_error_10)
                    }
                })
        )
    }

    // اطلاعات قبوض ذخیره شده
    override fun loadBillInfo() {
        compositeDisposable.add(
            dataManager.getUserBills()
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<BillsResponse>(view = view ) {

                    override fun onSuccess(billsResponse: BillsResponse?) {
                        // Pairs the server's bill list with the bills stored locally through
                        // DataManager. When the response or its data is null, nothing is shown.
                        billsResponse?.data?.let {
                            val list = dataManager.getSavedBills().bills
                            view?.showBillInfo(it.bills, list)
                        }
                    }
                })
        )
    }

    override fun detachView() {
        super.detachView()
        // The base detach runs first, and then the saved-bill list is requested again.
        loadBillInfo()
    }
    // مارکاپ های ذخیره شده
    override fun loadBillsByKey(key: String) {
        compositeDisposable.add(
            dataManager.fetchMarkup(key)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view = view ,handleTicket = false) {

                    override fun onSuccess(response: MarkupResponse?) {
                        view?.showLoading()
                        val markups = response?.data

                        // Recent entries are shown only when the response reports success and
                        // carries data. In any other case the view gets nothing beyond the
                        // showLoading call.
                        if (response?.isSuccess == true && markups != null)
                            view?.showRecentBills(markups.markups!!)
                    }
                })
        )
    }

}
