/*
 * Looks up an operator's phone bills for a number and loads the user's saved mobile numbers,
 * handing both results to a ListView. Each request first calls view.getWalletInfo(), runs the
 * DataManager call, and observes the result on the UI scheduler through a ResponseObserver bound
 * to the view. Each subscription is added to compositeDisposable. detachView, when the user is
 * logged in, clears the DataManager cache and starts the saved-numbers request again.
 */
package app.view2

import app.api.ResponseObserver
import bill.BillsResponse
import bill.PhoneSearchResponse
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import user.InputEvent
import disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator

class OperatorPresenter<V : ListView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillInquiryContract.Presenter<V> {
    private val typeSelected = ArrayList<InputEvent>()
    private val amountSelected = ArrayList<InputEvent>()

    override fun onHelperResult(operator: Operator, phoneNumber: String) {
        view?.getWalletInfo()
        val disposable = dataManager
            .inquirePhoneBill(operator.value, phoneNumber)
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<PhoneSearchResponse>(view) {
                // view.showLoading() is called before the outcome is shown here, whereas
                // loadMobileThirdParty calls it after.
                override fun onSuccess(resp: PhoneSearchResponse?) {
                    view?.showLoading()
                    // Bills are shown only for a non-empty list; a null response, null data, null
                    // bills or an empty list all end in the no-purchase error, so the !! below
                    // cannot fail.
                    if (resp?.data != null && !resp.data?.bills.isNullOrEmpty()) {
                        view?.showItems(resp.data?.bills!!)
                    }
                    else
                        view?.showErrorCode(R.string.wallet_title_error_no_purchase)
                }
              
            })

        compositeDisposable.add(disposable)
    }

    /** Pays the bill found (BillInquiryFragment hands it on as a BillRequest). */
    override fun submitBill(request: bills.BillRequest, number: String) = requestBill(request, request.paymentInfo)

    fun loadMobileThirdParty() {
        view?.getWalletInfo()
        val disposable = dataManager
            .userBills
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<BillsResponse>(view) {
                override fun onSuccess(resp: BillsResponse?) {
                    // Only bills typed "mobile" are kept, each as the saved number the form offers:
                    // its title (empty if missing), number (billId), id and type.
                    val lists = resp?.data?.bills?.filter { it.type == "mobile" }?.map {
                        InputEvent(it.title ?: "", it.billId.orEmpty(), it.id.orEmpty(), it.type)
                    }
                    // lists is null when resp, data or bills is null, and the view then gets an
                    // empty section list; the second list and the string are always empty.
                    if (lists != null)
                        view?.showSections(ArrayList(lists), ArrayList(), "")
                    else
                        view?.showSections(ArrayList(), ArrayList(), "")

                    view?.showLoading()
                }


            })

        compositeDisposable.add(disposable)
    }


    override fun detachView() {
        if (!dataManager.isLoggedIn())
            return
        if (dataManager.account?.id == null)
            ArrayList<Any>()
        // The cache is cleared before the reload, so detaching the view starts a fresh
        // saved-numbers request on the same presenter.
        dataManager.clearCache()
        loadMobileThirdParty()
        return
    }


}
