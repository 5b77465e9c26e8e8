/*
 * Base fragment for the app's screens. On attach it injects itself from its host's Dagger
 * injector; once its view exists it runs the setUp hook, then initViews. It answers each BaseView
 * call by forwarding it to the hosting BaseActivity; finish goes to any host activity. When the
 * host is not a BaseActivity, baseActivity is null: the forwarded calls do nothing and isValid
 * returns false. Screens override the two hooks rather than onViewCreated, or must call super to
 * keep them running.
 */
package app.base.view

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.insurance3.MyInsuranceItem
import app.model.AppSettings
import app.network.UserInfoResponse
import app.presenter.base3.MvpPresenter
import app.withdrawal.CreditRequest
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.QueueCallback
import app.withdrawal.WithdrawalItem
import billing.BillInfo.BillInfoCallback
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import billing.BillPaymentInfo
import bills.BillInfoRequest
import bills.BillRequest
import flight.FlightRequest
import flight.TransactionResult
import flights.FlightInfo
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import landing.HasFragmentInjector
import me.yokeyword.fragmentation.ISupportFragment
import mpl.MplRequest
import user.InputEvent

/**
 * The parent of every fragment: once its view exists it calls [setUp] and then [initViews], and it
 * answers the BaseView calls of its presenter through the BaseActivity that hosts it.
 */
open class BaseFragment : Fragment(), BaseView, ISupportFragment {

    /** The host, when it is a BaseActivity. */
    @get:JvmName("baseActivity")
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * The same lookup as the baseActivity getter, in function form. The getter is renamed to
     * baseActivity on the JVM so that the two signatures do not clash.
     */
    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    /**
     * Returns null, rather than throwing, when the host is not a BaseActivity.
     */
    fun requireBaseActivity(): BaseActivity? = baseActivity

    /**
     * Tries two injector sources in turn: a host implementing HasFragmentInjector, then one
     * implementing HasSupportFragmentInjector. Each is used only when it is a
     * DispatchingAndroidInjector, and maybeInject leaves the fragment untouched when it has no
     * factory for it.
     */
    override fun onAttach(context: Context) {
        (activity as? HasFragmentInjector)?.fragmentInjector()?.let { (it as? DispatchingAndroidInjector<Fragment>)?.maybeInject(this) }
        (activity as? HasSupportFragmentInjector)?.supportFragmentInjector()?.let { (it as? DispatchingAndroidInjector<Fragment>)?.maybeInject(this) }
        // Injection runs before super.onAttach, so injected members are already set when the later
        // lifecycle callbacks run.
        super.onAttach(context)
    }

    /**
     * First hook after the view is created; empty here.
     */
    open fun setUp(view: View) {}

    /**
     * Second hook, given the same view after setUp has returned.
     */
    open fun initViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is fixed: super first, then setUp, then initViews. A subclass can rely on
        // whatever setUp prepared being in place when initViews runs.
        setUp(view)
        initViews(view)
    }

    /**
     * Reads the host activity's loadingView; null when the host is not a BaseActivity.
     */
    fun getPresenter(): MvpPresenter<*>? = getBaseActivity()?.loadingView

    /**
     * The presenter is stored on the host activity, not on the fragment. Without a BaseActivity
     * host the call is dropped.
     */
    fun setPresenter(presenter: MvpPresenter<*>?) {
        getBaseActivity()?.setPresenter(presenter)
    }

    /** [setPresenter] under the name the transfer form calls. */
    fun attachPresenter(presenter: MvpPresenter<*>?) = setPresenter(presenter)

    /** The device's id, as the app keeps it (the transfer requests carry it). */
    val deviceId: String
        /**
         * Read from the app-wide Base's DataManager on every access, so it does not depend on the
         * host activity. A null uniqueId becomes an empty string. The JVM name deviceIdText keeps
         * the getter from clashing with getDeviceId below.
         */
        @JvmName("deviceIdText") get() = ir.mimelin.android.Base.getInstance().dataManager.uniqueId ?: ""

    /**
     * Function form of deviceId, with the same value.
     */
    fun getDeviceId(): String = deviceId

    /** Puts the text on the clipboard (as the activity's isValid does). */
    fun copyToClipboard(text: String?) {
        // A null text is ignored and nothing reaches the activity.
        text?.let { baseActivity?.isValid(it) }
    }

    /**
     * Shown as a toast through the host.
     */
    fun showTextMessage(message: String) = showToast(message)

    /** The loading state, as presenters start it (getWalletInfo). */
    fun showLoadingDialog() = getWalletInfo()

    /** The message with an action (the activity's snackbar): the action text runs [callback]. */
    fun showDialogForResult(actionText: Int, message: Int, callback: BaseActivity.Callback) {
        // Both texts are string resources. The message is resolved here with getString, while the
        // action's id is passed through for the activity to resolve.
        baseActivity?.showSnackBar(getString(message), actionText, callback)
    }

    /** Hands the request the user is about to pay for or send to the activity (as [BaseActivity.setRequest]). */
    fun onAction(request: app.withdrawal.ActionData) {
        // Dropped when the host is not a BaseActivity.
        getBaseActivity()?.setRequest(request)
    }

    /** The number and name of the contact the phone book's picker returned, or null. */
    fun parseActivityResult(data: android.content.Intent): InputEvent? = baseActivity?.parseContactPhone(data)

    /**
     * Below Android 6.0 (API 23) permissions are granted at install time, so this returns true
     * there without asking. requireContext throws when the fragment is not attached.
     */
    fun hasPermission(permission: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        // Uses the fragment's own requestPermissions, so the answer comes back to this fragment's
        // onRequestPermissionsResult rather than only to the activity.
        requestPermissions(permissions, requestCode)
    }

    /** Ends the loading that [getWalletInfo] started. */
    open fun hideLoading() {
        // Makes the same activity call as hideLoadingDialog.
        baseActivity?.hideLoadingDialog()
    }

    /** Whether the fragment may still touch its views and open sheets: added, its activity not finishing. */
    fun canShowDialog(): Boolean = isAdded && activity?.isFinishing == false

    fun showTransactionDetail(transaction: Transaction) {
        baseActivity?.showTransactionDetail(transaction)
    }

    /** Opens the transaction's detail, as [showTransactionDetail]. */
    fun openTransaction(transaction: Transaction) {
        showTransactionDetail(transaction)
    }

    /**
     * Each BaseView method from here on passes its arguments unchanged to the BaseActivity host
     * and does nothing when there is none.
     */
    override fun showLoading() { baseActivity?.showLoading() }
    override fun dismissDialog() { baseActivity?.dismissDialog() }
    override fun requestPayment(request: InsuranceRequest, insurance: MyInsuranceItem, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.requestPayment(request, insurance, paymentUrl, settings) }
    override fun showSuccess(request: InsuranceRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showSuccess(request, paymentUrl, settings) }
    override fun showFailure(request: InsuranceRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showFailure(request, paymentUrl, settings) }
    override fun showPayment(request: InsuranceRequest, insurance: MyInsuranceItem, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showPayment(request, insurance, paymentUrl, settings) }
    override fun showDetails(item: WithdrawalItem, queue: QueueCallback?) { baseActivity?.showDetails(item, queue) }
    override fun setPosition(position: Int) { baseActivity?.setPosition(position) }
    override fun setSelectedTab(tab: Int) { baseActivity?.setSelectedTab(tab) }
    override fun showErrorCode(code: Int) { baseActivity?.showErrorCode(code) }
    override fun showNotFound(message: String) { baseActivity?.showNotFound(message) }
    override fun showWarning(message: String) { baseActivity?.showWarning(message) }
    override fun showAlert(message: String, cancelable: Boolean) { baseActivity?.showAlert(message, cancelable) }
    override fun showToast(message: String) { baseActivity?.showToast(message) }
    override fun showTitledMessage(title: String, message: String) { baseActivity?.showTitledMessage(title, message) }
    override fun showAlertWithAction(title: String, action: String?) { baseActivity?.showAlertWithAction(title, action) }
    override fun showConfirm(title: String, message: String) { baseActivity?.showConfirm(title, message) }
    override fun downloadTicket(transaction: Transaction, result: TransactionResult?) { baseActivity?.downloadTicket(transaction, result) }
    override fun showTransaction(transaction: Transaction?) { baseActivity?.showTransaction(transaction) }
    override fun showProductDialog(request: BillInfoRequest, callback: BillInfoCallback?, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showProductDialog(request, callback, paymentUrl, settings) }
    override fun openPaymentResult(request: BillRequest, paymentInfo: BillPaymentInfo?, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.openPaymentResult(request, paymentInfo, paymentUrl, settings) }
    override fun hideLoadingDialog() { baseActivity?.hideLoadingDialog() }
    override fun retry() { baseActivity?.retry() }
    override fun hideKeyboard() { baseActivity?.hideKeyboard() }
    /**
     * Goes to any host activity, not only a BaseActivity.
     */
    override fun finish() { activity?.finish() }
    override fun showBillInfoDetail(request: BillInfoRequest, callback: BillInfoCallback?) { baseActivity?.showBillInfoDetail(request, callback) }
    override fun showMessageList(request: MplRequest?) { baseActivity?.showMessageList(request) }
    override fun showAddCreditInvoice(request: CreditRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showAddCreditInvoice(request, paymentUrl, settings) }
    override fun showReserve(request: NetPackageRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showReserve(request, paymentUrl, settings) }
    override fun showDescription(request: PackageRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showDescription(request, paymentUrl, settings) }
    override fun showDetail(request: InquiryRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showDetail(request, paymentUrl, settings) }
    override fun showBillPayment(request: FlightRequest, flight: FlightInfo, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showBillPayment(request, flight, paymentUrl, settings) }
    /**
     * No BaseActivity host counts as an invalid value.
     */
    override fun isValid(value: String): Boolean = baseActivity?.isValid(value) ?: false
    override fun showPaymentResult(request: PaymentRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showPaymentResult(request, paymentUrl, settings) }
    override fun showWallet(event: InputEvent, position: Int) { baseActivity?.showWallet(event, position) }
    override fun showCart(response: UserInfoResponse?) { baseActivity?.showCart(response) }
    override fun showTopUpInvoice(request: MobileTopUpTransactionRequest, paymentUrl: PaymentUrlResponse?, settings: AppSettings) { baseActivity?.showTopUpInvoice(request, paymentUrl, settings) }
    override fun getWalletInfo() { baseActivity?.getWalletInfo() }
    override fun showMustLoginDialog(cancelable: Boolean) { baseActivity?.showMustLoginDialog(cancelable) }
}
