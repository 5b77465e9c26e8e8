/*
 * Declares what a presenter in this MVP layer must offer a screen. The lifecycle entry points are
 * onViewAttached, loadData and onDetach; detachView is a separate member. Only onSubmit has a body
 * here, and it forwards to onDetach, so every other member is left to implementations. The
 * remaining operations cover payments, bills, top-ups, internet packages, insurance, transfers,
 * receipts and clearing the stored token and user info, so a single implementing type can serve
 * many kinds of screen. Some results come back through arguments rather than return values, as
 * with the LiveData passed to checkCardOwner.
 */
package app.presenter.base3

import app.base.view.BaseView
import app.insurance3.MyInsuranceItem
import app.network.UserInfoResponse
import app.withdrawal.CreditRequest
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.WithdrawalItem
import flights.FlightInfo
import flight.FlightRequest
import androidx.lifecycle.MutableLiveData
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import mpl.MplRequest
import billing.BillPaymentInfo
import billing.BillInfo.BillInfoCallback
import bills.BillInfoRequest
import bills.BillRequest
import userdata.Account
import user.InputEvent

import java.util.ArrayList

/**
 * V is declared in, so a presenter written for a general view type can be used where a presenter
 * for a more specific view is expected.
 */
interface MvpPresenter<in V : BaseView> {
    fun onViewAttached(view: V?)
    fun loadData()
    fun onDetach()

    /** The screens call this as their view goes (onDestroy/onDestroyView): the view is let go. */
    fun onSubmit() {
        // This is the only default body in the interface. An implementer that overrides onDetach
        // therefore also changes what onSubmit does, unless it overrides onSubmit as well.
        onDetach()
    }
    fun detachView()
    /**
     * The return type is nullable, so callers must handle a missing account.
     */
    fun getWalletInfo(): Account?
    fun hasPendingRequest(): Boolean
    /**
     * The answer is not returned. It is delivered into the given MutableLiveData as a pair, so the
     * caller has to observe that LiveData to receive it.
     */
    fun checkCardOwner(destination: String, ownerNameCallback: MutableLiveData<Pair<String, Boolean>>)
    fun showMessage(message: String?)
    fun showToast2(message: String)
    fun onTransactionComplete()

    /**
     * Being Deprecated, calls still compile but raise a warning that carries this message.
     */
    @Deprecated(message = "[KotlinRetrofit]")
    fun processPayment(request: FlightRequest, coRequest: FlightInfo)

    @Deprecated(message = "[KotlinRetrofit]")
    fun showPage(event: InputEvent, page: Int)
    fun showConfirm(request: InsuranceRequest)
    fun showInvoice(request: PackageRequest?)
    fun showStatus(request: InsuranceRequest)

    fun showSuccessDialog(request: InsuranceRequest, item: MyInsuranceItem)
    fun showFailure(request: PaymentRequest)
    fun showTransactionDetails(response: Transaction)
    fun showList(request: NetPackageRequest?)

    /**
     * Returns a mutable java.util.ArrayList rather than a read-only Kotlin list.
     */
    fun getSavedDestinationCards(): ArrayList<SavedDestinationCard>

    fun showDestinationCard(request: InquiryRequest)
    fun showDetails(request: BillInfoRequest)

    fun payBill(request: BillRequest, billInfo: BillPaymentInfo)
    fun showAlert(request: CreditRequest)

    /**
     * The callback may be null, so implementations must accept being called without one.
     */
    fun showDialog(request: BillInfoRequest, callback: BillInfoCallback?)

    fun showRequest(request: InsuranceRequest, item: MyInsuranceItem)

    fun showTopUpPayment(request: MobileTopUpTransactionRequest)
    /**
     * The response is nullable. An override, such as the one in the wallet address presenter,
     * should cope with a null response.
     */
    fun onReceiptReceived(result: UserInfoResponse?)
    fun showOperationResult(response: PaymentUrlResponse?)
    fun onRetry()
    fun refresh()
    fun showTransactionResult(coResult: Transaction)
    fun showPaymentResult(response: PaymentUrlResponse?)

    fun showTransferReceipt(item: WithdrawalItem)
    /**
     * Both the response and the request may be null.
     */
    fun handleResult(it: PaymentUrlResponse?, request: MplRequest?)

    fun requestTopUp(request: MobileTopUpTransactionRequest?)
    fun requestInternetPackage(request: NetPackageRequest?)
    fun requestBill(request: BillRequest, billInfo: BillPaymentInfo?)
    fun increaseCredit(amount: String)
    fun downloadReceipt(identifier: String)
    fun addQuickAccess(transaction: Transaction?)
    fun clearToken()
    fun clearUserInfo()
}
