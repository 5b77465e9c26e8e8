/*
 * Runs the wallet address transfer screen. Calls go through DataManager, are scheduled by the
 * scheduler provider, and are held in the shared CompositeDisposable. Loaded category items go to
 * one of two view lists depending on the category id. The wallet balance is shown both on request
 * and whenever a receipt with a user arrives. A transfer dismisses its bottom sheet on error and
 * reports completion only when the response carries data.
 */
package app.presenter.credittransfer

import app.api.ResponseObserver
import app.base.view.walletInfo
import app.bill.ui.BillSelectionView
import app.data.DataManager
import app.network.UserInfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse
import disposables.CompositeDisposable
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet
import user.TransactionsPageResponse

class WalletAddressTransferPresenterImpl<V : BillSelectionView> constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), WalletAddressTransferPresenter<V> {

    override fun loadCategoryItems(categoryId: Int, type: String) {

        view?.walletInfo
        compositeDisposable.add(dataManager
            .getCategoryItems(categoryId)
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : ResponseObserver<TransactionsPageResponse>(view) {
                override fun onResponse(response: TransactionsPageResponse?) {
                    // showLoading is called for every response that reaches this method, before
                    // its contents are checked.
                    view?.showLoading()
                    // Only a list that exists and is empty matches here. For a null response or
                    // null items, the comparison is null == 0, which is false, so control goes to
                    // the else branch, where the null check then does nothing.
                    if (response?.data?.items?.size == 0) {
                        view?.setLoading(true)
                    } else {
                        if (response?.data?.items != null) {
                            // Category 0 routes the items to the recent list; any other id, for
                            // example 5, routes them to the saved list.
                            if (categoryId == 0)
                                view?.showRecentBills(response.data?.items ?: ArrayList())
                            else
                                view?.showSavedBills(response.data?.items ?: ArrayList())
                        }
                    }
                }
            })
        )
    }

    override fun showWalletBalance() {
        // If DataManager has no account, nothing is shown.
        dataManager.getAccount()?.let { view?.showWalletInfo(it) }
    }

    override fun onReceiptReceived(response: UserInfoResponse?) {
        // The base handling runs first; the view is then updated only when the response has a
        // user.
        super.onReceiptReceived(response)
        response?.user?.let { view?.showWalletInfo(it) }
    }

    override fun transferCredit(price: Number, walletAddress: String, bottomSheet: CreditTransferWithWalletAddressBottomSheet) {
        view?.walletInfo
        compositeDisposable.add(dataManager.transferCreditWithWallet(CreditTransferWalletRequest(price, walletAddress))
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : ResponseObserver<CreditTransferWalletResponse>(view) {
                override fun onError(t: Throwable) {
                    bottomSheet.dismiss()
                    super.onError(t)
                }

                override fun onResponse(response: CreditTransferWalletResponse?) {
                    // The result is shown and completion reported only when data is present. Null
                    // data leaves the view and the bottom sheet untouched.
                    response?.data?.let {
                        view?.showTransferResult(it)
                        onTransactionComplete()
                    }
                }
            })
        )
    }
}
