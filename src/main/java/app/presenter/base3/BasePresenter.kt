package app.presenter.base3

import androidx.lifecycle.MutableLiveData
import app.api.ResponseObserver
import app.base.view.BaseView
import app.data.DataManager
import app.insurance3.MyInsuranceItem
import app.model.AppSettings
import app.network.UserInfoResponse
import app.ui.ext.SchedulerProvider
import app.withdrawal.CreditRequest
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.WithdrawalItem
import billing.BillInfo.BillInfoCallback
import billing.BillPaymentInfo
import bills.BillInfoRequest
import bills.BillRequest
import disposables.CompositeDisposable
import flight.FlightRequest
import flights.FlightInfo
import io.reactivex.Single
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import mpl.MplRequest
import user.InputEvent
import userdata.Account

/**
 * The parent of every presenter: it holds the view while it is attached, the data manager, the
 * schedulers and the bag of running requests, and it runs the payment steps that BaseActivity's
 * sheets hand back (invoice, gateway, credit, MPL result, receipts, shortcuts).
 */
open class BasePresenter<V : BaseView>(
    val dataManager: DataManager,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : MvpPresenter<V> {

    @JvmField
    var view: V? = null

    /** True while a payment request is on its way; the sheets then disable their buttons. */
    private var pendingRequest = false

    fun getView(): V? = view

    /** The scheduler provider; presenters reach it under this name too. */
    fun hideKeyboard(): SchedulerProvider = schedulerProvider

    override fun onViewAttached(view: V?) {
        this.view = view
    }

    override fun loadData() {}

    override fun onDetach() {
        view = null
    }

    /**
     * Drops the requests still on their way and keeps the view: the presenters that override this
     * go on to load what the attached view shows (onDetach is what lets the view go).
     */
    override fun detachView() {
        compositeDisposable.clear()
        pendingRequest = false
    }

    protected fun settings(): AppSettings = dataManager.setting

    /**
     * Runs [single] off the main thread with the view's loading shown, and hands its answer to
     * [onAnswer] on the main thread.
     */
    protected fun <T> call(single: Single<T>, onAnswer: (T?) -> Unit) {
        view?.getWalletInfo()
        pendingRequest = true
        compositeDisposable.add(
            single.compose(schedulerProvider.ioToMainSingle<T>())
                .subscribeWith(object : ResponseObserver<T>(view) {
                    override fun onSuccess(response: T?) {
                        pendingRequest = false
                        view?.showLoading()
                        onAnswer(response)
                    }

                    override fun onError(e: Throwable) {
                        pendingRequest = false
                        super.onError(e)
                    }
                })
        )
    }

    override fun getWalletInfo(): Account? = dataManager.getAccount()

    override fun hasPendingRequest(): Boolean = pendingRequest

    override fun getSavedDestinationCards(): ArrayList<SavedDestinationCard> =
        dataManager.savedDestinationCards

    /** Deletes the transaction [destination] and reports (id, deleted) to [ownerNameCallback]. */
    override fun checkCardOwner(destination: String, ownerNameCallback: MutableLiveData<Pair<String, Boolean>>) {
        call(dataManager.deleteTransaction(destination)) {
            ownerNameCallback.postValue(Pair(destination, it != null))
        }
    }

    /** Fetches the transaction [message] (its id) and shows its result. */
    override fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        call(dataManager.getTransaction(message)) { view?.showTransaction(it?.data?.items?.firstOrNull()) }
    }

    override fun showToast2(message: String) {
        view?.showToast(message)
    }

    override fun onTransactionComplete() {
        pendingRequest = false
        view?.showLoading()
    }

    @Deprecated(message = "[KotlinRetrofit]")
    override fun processPayment(request: FlightRequest, coRequest: FlightInfo) {
        call(dataManager.bookFlight(request)) { view?.showBillPayment(request, coRequest, it, settings()) }
    }

    @Deprecated(message = "[KotlinRetrofit]")
    override fun showPage(event: InputEvent, page: Int) {
        view?.showWallet(event, page)
    }

    override fun showConfirm(request: InsuranceRequest) {
        call(dataManager.payThirdPartyInsurance(request.receiptId)) { view?.showFailure(request, it, settings()) }
    }

    override fun showInvoice(request: PackageRequest?) {
        if (request == null) return
        call(dataManager.payMobileInternet(request.toMap())) { view?.showDescription(request, it, settings()) }
    }

    override fun showStatus(request: InsuranceRequest) {
        call(dataManager.payBodyInsurance(request.receiptId)) { view?.showSuccess(request, it, settings()) }
    }

    override fun showSuccessDialog(request: InsuranceRequest, item: MyInsuranceItem) {
        call(dataManager.getBimeCarInvoice(item.receiptId.toString())) { view?.requestPayment(request, item, it?.data, settings()) }
    }

    override fun showFailure(request: PaymentRequest) {
        call(dataManager.payThirdPartyInsurance(request.receiptId)) { view?.showPaymentResult(request, it, settings()) }
    }

    override fun showTransactionDetails(response: Transaction) {
        view?.showTransaction(response)
    }

    override fun showList(request: NetPackageRequest?) {
        if (request == null) return
        call(dataManager.payMobileInternet(request.toMap())) { view?.showReserve(request, it, settings()) }
    }

    /** The backend has no payment for an inquiry: its invoice shows without a payable link. */
    override fun showDestinationCard(request: InquiryRequest) {
        view?.showDetail(request, null, settings())
    }

    override fun showDetails(request: BillInfoRequest) {
        showDialog(request, null)
    }

    override fun payBill(request: BillRequest, billInfo: BillPaymentInfo) {
        requestBill(request, billInfo)
    }

    override fun showAlert(request: CreditRequest) {
        call(dataManager.addCredit(request.credit)) { view?.showAddCreditInvoice(request, it, settings()) }
    }

    override fun showDialog(request: BillInfoRequest, callback: BillInfoCallback?) {
        call(dataManager.payUtilityBill(request.toMap())) { view?.showProductDialog(request, callback, it, settings()) }
    }

    override fun showRequest(request: InsuranceRequest, item: MyInsuranceItem) {
        call(dataManager.payBodyInsurance(item.receiptId)) { view?.showPayment(request, item, it, settings()) }
    }

    override fun showTopUpPayment(request: MobileTopUpTransactionRequest) {
        requestTopUp(request)
    }

    override fun requestTopUp(request: MobileTopUpTransactionRequest?) {
        if (request == null) return
        call(dataManager.payMobileTopup(request.toMap())) { view?.showTopUpInvoice(request, it, settings()) }
    }

    override fun requestInternetPackage(request: NetPackageRequest?) {
        showList(request)
    }

    override fun requestBill(request: BillRequest, billInfo: BillPaymentInfo?) {
        call(dataManager.payUtilityBill(request.toMap())) { view?.openPaymentResult(request, billInfo, it, settings()) }
    }

    override fun onReceiptReceived(result: UserInfoResponse?) {
        dataManager.userInfo = result?.user
        view?.showCart(result)
    }

    /** Pays the invoice in the app: the in-app gateway's (MPL) session from the backend, then its screen. */
    override fun showOperationResult(response: PaymentUrlResponse?) {
        val id = response?.data?.transactionId ?: return
        call(dataManager.initParsianPayment(id)) { view?.showMessageList(it) }
    }

    override fun onRetry() {
        loadData()
    }

    override fun refresh() {
        call(dataManager.fetchUserInfo()) { onReceiptReceived(it) }
    }

    override fun showTransactionResult(coResult: Transaction) {
        view?.showTransaction(coResult)
    }

    /** Pays the invoice with the wallet's credit (the sheet's credit button). */
    override fun showPaymentResult(response: PaymentUrlResponse?) {
        val id = response?.data?.transactionId ?: return
        call(dataManager.payCredit(id)) { view?.showTransaction(it?.data?.items?.firstOrNull()) }
    }

    override fun showTransferReceipt(item: WithdrawalItem) {
        call(dataManager.withdrawCredit(item.wallet?.iban ?: "", item.amount)) { view?.showDetails(item, it) }
    }

    /** Checks an MPL payment with the backend, then shows the transaction. */
    override fun handleResult(it: PaymentUrlResponse?, request: MplRequest?) {
        val id = it?.data?.transactionId ?: return
        val authority = request?.paymentData?.authority ?: return
        call(dataManager.validateParsianPayment(id, authority)) { answer ->
            view?.showTransaction(answer?.data?.items?.firstOrNull())
        }
    }

    override fun increaseCredit(amount: String) {
        call(dataManager.addCredit(amount)) { response ->
            response?.data?.paymentUrl?.let { view?.showAlert(it, true) }
        }
    }

    override fun downloadReceipt(identifier: String) {
        call(dataManager.getFlightTicketDownloadLink(identifier)) { view?.showAlertWithAction(identifier, it?.data?.url) }
    }

    override fun addQuickAccess(transaction: Transaction?) {
        val id = transaction?.identifier ?: return
        call(dataManager.addShortcut(id)) { view?.hideKeyboard() }
    }

    /** Ends the stored session: the server no longer takes its token. */
    override fun clearToken() {
        dataManager.logout()
    }

    override fun clearUserInfo() {
        dataManager.userInfo = null
    }
}
