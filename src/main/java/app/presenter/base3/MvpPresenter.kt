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
import app.model.flight.FlightInfo
import app.model.flight.FlightRequest
import g1.q_2
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import app.model.mpl.MplRequest
import app.model.billpayment.BillPaymentInfo
import app.model.billpayment.BillInfoDialog.BillInfoCallback
import app.model.bill.BillInfoRequest
import app.model.bill.BillRequest
import app.model.wallet.Account
import app.model.wallet.InputEvent

import java.util.ArrayList

/**
 * V is contravariant and only taken as a parameter. So a presenter for a broader BaseView can be
 * used where one for a narrower view type is expected.
 */
interface MvpPresenter<in V : BaseView> {
    /**
     * The view may be null. Implementations must treat every later view call as optional.
     */
    fun onViewAttached(view: V?)
    fun loadData()
    fun onDetach()
    fun detachView()
    /**
     * Returns null when no account is available. Callers must handle that case.
     */
    fun getWalletInfo(): Account?
    fun hasPendingRequest(): Boolean
    fun checkCardOwner(destination: String, ownerNameCallback: q_2<Pair<String, Boolean>>)
    fun showMessage(message: String?)
    fun showToast2(message: String)
    fun onTransactionComplete()

    /**
     * Deprecated at the default level, so callers get a compiler warning, not an error. Both
     * deprecated members carry the same message.
     */
    @Deprecated(message = "[KotlinRetrofit]")
    fun processPayment(request: FlightRequest, coRequest: FlightInfo)

    @Deprecated(message = "[KotlinRetrofit]")
    fun showPage(event: InputEvent, page: Int)
    fun showConfirm(request: InsuranceRequest)
    fun showInvoice(request: PackageRequest)
    fun showStatus(request: InsuranceRequest)

    fun showSuccessDialog(request: InsuranceRequest, item: MyInsuranceItem)
    fun showFailure(request: PaymentRequest)
    fun showTransactionDetails(response: Transaction)
    fun showList(request: NetPackageRequest)

    /**
     * Returns a mutable ArrayList. Changing it changes whatever list the implementation handed
     * back.
     */
    fun getSavedDestinationCards(): ArrayList<SavedDestinationCard>

    fun showDestinationCard(request: InquiryRequest)
    fun showDetails(request: BillInfoRequest)

    fun payBill(request: BillRequest, billInfo: BillPaymentInfo)
    fun showAlert(request: CreditRequest)

    fun showDialog(request: BillInfoRequest, callback: BillInfoCallback)

    fun showRequest(request: InsuranceRequest, item: MyInsuranceItem)

    fun showTopUpPayment(request: MobileTopUpTransactionRequest)
    fun onReceiptReceived(result: UserInfoResponse?)
    fun showOperationResult(response: PaymentUrlResponse)
    fun onRetry()
    fun refresh()
    fun showTransactionResult(coResult: Transaction)
    fun showPaymentResult(response: PaymentUrlResponse)

    fun showTransferReceipt(item: WithdrawalItem)
    /**
     * The parameter named it is an ordinary parameter, not a lambda's implicit one.
     */
    fun handleResult(it: PaymentUrlResponse, request: MplRequest)
}
