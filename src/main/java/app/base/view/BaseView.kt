/*
 * Declares the display contract that presenters call to drive a screen: loading and dialogs,
 * messages, navigation, and many payment-flow screens. Most payment methods take a request object
 * together with a nullable PaymentUrlResponse and the AppSettings, so an implementation receives
 * the request and settings even when no payment URL is present. Screen interfaces such as
 * ProductListView and ShopView extend it, so a concrete implementer must supply every method
 * listed here.
 */
package app.base.view

import app.model.AppSettings
import app.withdrawal.CreditRequest
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.QueueCallback
import app.withdrawal.WithdrawalItem
import app.insurance3.MyInsuranceItem
import app.network.UserInfoResponse
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import flights.FlightInfo
import flight.FlightRequest
import flight.TransactionResult
import bills.BillInfoRequest
import bills.BillRequest
import billing.BillPaymentInfo
import billing.BillInfo.BillInfoCallback
import mpl.MplRequest
import user.InputEvent

interface BaseView {
    fun showLoading()

    fun dismissDialog()

    /**
     * The four insurance methods share the request, the nullable payment URL and the settings;
     * only requestPayment and showPayment also take the chosen MyInsuranceItem.
     */
    fun requestPayment(request: InsuranceRequest, insurance: MyInsuranceItem, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showSuccess(request: InsuranceRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showFailure(request: InsuranceRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showPayment(request: InsuranceRequest, insurance: MyInsuranceItem, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    /**
     * queue is nullable, so an implementation must be able to show details with no QueueCallback
     * attached.
     */
    fun showDetails(item: WithdrawalItem, queue: QueueCallback?)

    fun setPosition(position: Int)

    fun setSelectedTab(tab: Int)

    fun showErrorCode(code: Int)

    fun showNotFound(message: String)

    fun showWarning(message: String)

    fun showAlert(message: String, cancelable: Boolean)

    fun showToast(message: String)

    fun showTitledMessage(title: String, message: String)

    /**
     * action is nullable, so callers may show a titled alert that carries no action.
     */
    fun showAlertWithAction(title: String, action: String?)

    fun showConfirm(title: String, message: String)

    fun downloadTicket(transaction: Transaction, result: TransactionResult?)

    fun showTransaction(transaction: Transaction?)

    fun showProductDialog(request: BillInfoRequest, callback: BillInfoCallback?, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun openPaymentResult(request: BillRequest, paymentInfo: BillPaymentInfo?, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun hideLoadingDialog()

    fun retry()

    fun hideKeyboard()

    fun finish()

    fun showBillInfoDetail(request: BillInfoRequest, callback: BillInfoCallback?)

    fun showMessageList(request: MplRequest?)

    fun showAddCreditInvoice(request: CreditRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showReserve(request: NetPackageRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showDescription(request: PackageRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showDetail(request: InquiryRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showBillPayment(request: FlightRequest, flight: FlightInfo, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    /**
     * Returns a verdict on value; nothing in this interface supplies the rule, so each
     * implementation decides what counts as valid.
     */
    fun isValid(value: String): Boolean

    fun showPaymentResult(request: PaymentRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    fun showWallet(event: InputEvent, position: Int)

    /**
     * response is nullable, so the cart must be shown even when no user-info response is
     * available.
     */
    fun showCart(response: UserInfoResponse?)

    fun showTopUpInvoice(request: MobileTopUpTransactionRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings)

    /**
     * ProductPresenter calls this before it starts a reserve purchase and before each
     * purchase-history fetch.
     */
    fun getWalletInfo()

    /**
     * The default false makes the login dialog non-cancelable unless a caller passes true; Kotlin
     * applies this default to every implementation, and overriding methods cannot declare a
     * different one.
     */
    fun showMustLoginDialog(cancelable: Boolean = false)

}
