/*
 * Runs the phone credit transfer screen. Each call goes through DataManager, switches threads
 * through the scheduler provider, and adds its subscription to the shared CompositeDisposable.
 * Results arrive in ResponseObserver subclasses, which pass usable data to the view and end
 * quietly when the response or its data is null. An error during a transfer dismisses the bottom
 * sheet before the base error handling runs.
 */
package app.presenter.credittransfer

import app.api.ResponseObserver
import app.base.view.walletInfo
import app.bill.ui.ContactListListener
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse
import disposables.CompositeDisposable
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet

class PhoneTransferPresenterImpl<V : ContactListListener> constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PhoneTransferPresenter<V> {

    override fun loadTransferList(request: ContactsCheckRequest) {
        view?.walletInfo
        compositeDisposable.add(dataManager.checkContacts(request)
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : ResponseObserver<ContactsResponse>(view) {
                override fun onResponse(response: ContactsResponse?) {
                    // A null response, null data or null resultUsers each end the callback here
                    // without touching the view.
                    val data = response?.data ?: return
                    view?.showContacts(data.resultUsers ?: return)
                }
            })
        )
    }

    override fun transferCredit(price: Number, phoneNumber: String, bottomSheet: CreditTransferWithWalletAddressBottomSheet) {
        view?.walletInfo
        compositeDisposable.add(dataManager.transferCreditWithWallet(CreditTransferWalletRequest(price, phoneNumber))
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : ResponseObserver<CreditTransferWalletResponse>(view) {
                // The sheet is closed first, then the inherited onError handles the failure as it
                // does for any other call.
                override fun onError(t: Throwable) {
                    bottomSheet.dismiss()
                    super.onError(t)
                }

                override fun onResponse(response: CreditTransferWalletResponse?) {
                    // The view is read once into a local here, so the same reference is used for
                    // the whole callback.
                    val currentView = view
                    val contact = response?.data ?: return
                    currentView?.showContact(contact)
                    // This runs only after a non-null result has been shown. With null data the
                    // callback returns early, so the bottom sheet is neither dismissed nor
                    // completed.
                    onTransactionComplete()
                }
            })
        )
    }
}
