/*
 * Turns payment and transaction data from a presenter into bottom sheets, and acts as the listener
 * for those sheets' buttons so that clicks go back to that same presenter. Each invoice method
 * first stores the request, the payment response and the settings in fields. The later button
 * callbacks, such as onPayWithCredit, onPayWithGateway and onCloseRequested, read them from there
 * instead of receiving them as arguments. onPayWithGateway sets connected before leaving for the
 * payment page, and onResume then asks the presenter about the transaction once and clears the
 * flag. Toasts, error codes and warnings all go through showSnackBar's custom Snackbar. The
 * network callback registered in onResume shows or dismisses a no-network dialog. The permission
 * flow stores the pending transaction or identifier before asking, so onRequestPermissionsResult
 * can replay the call.
 */
package ir.mimelin.android.ui.base.view

import androidx.core.content.ContextCompat
import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import app.base.view.BaseView
import app.databinding.ThreeButtonBinding
import app.insurance3.MyInsuranceItem
import app.model.AppSettings
import app.network.UserInfoResponse
import app.presenter.base3.MvpPresenter
import app.shop.api.ProductReserveRequest
import app.ui.ext.AppUtils
import app.ui.ext.DensityUtils
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.sheet.AlertDialogBuilder
import app.ui.sheet.ConfirmDialog
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.SelectionBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import app.withdrawal.ActionData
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
import billing.BillInfo
import billing.BillPaymentInfo
import bills.BillInfoRequest
import bills.BillRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.top.lib.mpl.view.PaymentInitiator
import app.ui.ext.getTimestamp
import databinding.DialogRoleStateBinding
import detail.DetailRow
import errors.ErrorCodes
import user.InputEvent
import app.ui.ext.setButtonLoading
import flights.FlightInfo
import flight.FlightRequest
import flight.TransactionResult
import androidx.lifecycle.MutableLiveData
import intents.ActivityIntents.newIntent
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment.RoleState
import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.sections.wallet.addCredit.view.AddCreditBottomSheet
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.FlightPurchaseDetailBottomSheet
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import ir.mimelin.android.ui.widgets.StackWidgetDestCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.utils.getColorCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import kotlin.jvm.internal.Ref
import mpl.MplRequest
import navigation.NavigationHelper
import refund.RefundTicketDirections
import rs.ExternalUrlHelper
import session.SessionManager
import sheets.ActionSheet
import sheets.SelectionSheet
import intents.ActivityIntents
import app.ui.ext.DensityUtils.createDialog
import app.ui.ext.Logger.log
import utils.NetworkUtil
import app.ui.ext.getButtonFrame
import app.ui.ext.setButtonLoading as hideLoading
import app.ui.ext.Logger.log as logger
import app.ui.ext.setLightNavigationBar
import app.ui.ext.setLightStatusBar
import app.ui.ext.setNavigationBarColor2 as setNavigationBarColor
import app.ui.ext.setStatusBarColor2 as setStatusBarColor

/**
 * Implements the sheet listener interfaces so each sheet can take this activity as its listener.
 *
 * Base for screens that open the purchase and transaction sheets. It is itself the listener for
 * their buttons, so it keeps the last request, payment response and settings for those callbacks
 * to read.
 *
 * This base activity renders purchase and transaction sheets and receives their button callbacks
 * for all subclasses.
 *
 * The activity implements every sheet listener so each sheet it builds can report clicks back to
 * it with this.
 */
@Suppress("UNCHECKED_CAST", "unused", "CheckResult", "DEPRECATION")
abstract class BaseActivity : AppCompatActivity(),
    BaseView,
    PurchaseDetailBottomSheet.ButtonClickListener,
    TransactionResultSheet.OnButtonClickListener,
    TransactionSheet.TransactionListener,
    SelectionSheet.SelectionListener,
    DetailBottomSheet.OnButtonClickListener {

    companion object {}

    /**
     * The presenter behind every sheet action; loadingView returns this same object, so both names
     * reach one presenter. It stays null until setPresenter is called, and the calls on it in this
     * class are safe calls, so with no presenter the actions do nothing.
     */
    private var presenter: MvpPresenter<*>? = null

    /** The presenter whose payment steps this screen's sheets call (a fragment hands in its own). */
    fun setPresenter(presenter: MvpPresenter<*>?) {
        this.presenter = presenter
    }

    /**
     * The request stored here is read back by onCloseRequested, by the no-transaction branch of
     * onRepeatTransaction and by showTransactionDetail4. The invoice methods overwrite it each
     * time they show a sheet.
     */
    fun setRequest(request: ActionData?) {
        this.request = request
    }

    /** [setRequest] under the name the internet package screen calls. */
    fun setPaymentRequest(request: ActionData?) = setRequest(request)

    /**
     * Set in onCreate from the system service. onResume registers the network callback on it and
     * onPause unregisters it, and both skip quietly while it is null.
     */
    var connectivityManager: ConnectivityManager? = null

    /**
     * The last Snackbar built by showSnackBar. A new one is built only when this is null or no
     * longer shown, so a message that arrives while one is visible is dropped. showTitledMessage
     * dismisses it before showing a result.
     */
    var snackbar: Snackbar? = null

    /**
     * onDestroy schedules a cancel of this toast three seconds later whenever it is non-null.
     */
    var toast: Toast? = null

    /**
     * The payment response of the invoice now on screen, stored by the invoice methods.
     * onPayWithCredit, onPayWithGateway, onGatewayUnavailable and onActivityResult read it
     * afterwards. onResume needs it non-null before it asks about the transaction.
     */
    @JvmField
    var purchaseInfo: PaymentUrlResponse? = null

    /**
     * The settings passed with the latest invoice. onPayWithGateway reads isDirectPayment from it
     * to choose between a custom tab (true) and ExternalUrlHelper (false). A null setting counts
     * as false.
     */
    var setting: AppSettings? = null

    /**
     * The request behind the invoice on screen. onCloseRequested and the no-transaction branch of
     * onRepeatTransaction check its runtime type to resend it. onResume needs it non-null to query
     * the transaction after a gateway round trip.
     */
    @JvmField
    var request: ActionData? = null

    /**
     * Set by showMessageList just before the payment activity starts. onActivityResult treats a
     * null value as a failed payment, and otherwise passes it to the presenter together with
     * purchaseInfo.
     */
    @JvmField
    var currentSession: MplRequest? = null

    /**
     * The identifier kept by onButtonClick while the storage permission is requested with code
     * 10002. When that grant arrives, onRequestPermissionsResult calls onButtonClick again with
     * it. The field is empty until a permission check first fails.
     */
    var pendingIdentifier: String = ""

    /**
     * The transaction kept by onDownloadImage while the storage permission is requested with code
     * 10001, so that onRequestPermissionsResult can retry the download with it.
     */
    private var transaction: Transaction? = null

    /**
     * Created in onCreate. showTransaction logs a SELECT_CONTENT event through it for top-up and
     * bill results, and nothing is logged while it is null.
     */
    var analytics: FirebaseAnalytics? = null

    /**
     * The button that currently carries a loading state. setActionButton replaces it. showLoading
     * removes the button's frame from its parent and resets the button.
     */
    private var actionButton: MaterialButton? = null

    /**
     * The blocking loading dialog that getWalletInfo builds as non-cancellable. hideLoadingDialog
     * dismisses it and sets it to null, and onPause calls hideLoadingDialog, so pausing the screen
     * removes the dialog.
     */
    var loadingDialog: Dialog? = null

    // Shown while there is no network connection
    private var loadingDialog2: Dialog? = null

    /**
     * onPayWithGateway sets this to true just before opening the payment page. On return, onResume
     * asks the presenter for the transaction once and resets it, so a later resume does not ask
     * again.
     */
    var connected = false

    /**
     * Flight data kept by showBillPayment. The sheet builder there reads it back with non-null
     * assertions, so it must be assigned before those rows are built, and it is.
     */
    var flightInfo: FlightInfo? = null

    /**
     * Stored by showProductDialog and returned by getPaymentListener. The bill-info resend paths
     * in onRepeatTransaction and onCloseRequested pass it to the presenter's showDialog.
     */
    var detailCallback: BillInfo.BillInfoCallback? = null

    /**
     * The BillPaymentInfo stored by openPaymentResult and returned by getPaymentConfig.
     * onCloseRequested passes it to requestBill when the stored request is a BillRequest.
     */
    var dialogBuilder: BillPaymentInfo? = null

    var billInfoCallbacks: BillInfo.Callbacks? = null

    var billPaymentInfo: BillPaymentInfo? = null

    var paymentUrlResponse: PaymentUrlResponse? = null

    var label: String = ""

    /**
     * Built only on API 24 (N) and later; it is null below that. ConnectivityManager does not
     * deliver these callbacks on the main thread, so both post to the UI thread. A regained
     * network dismisses the no-network dialog, and a lost one shows it through retry.
     */
    private var networkCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            runOnUiThread { loadingDialog2?.dismiss() }
        }
        override fun onLost(network: Network) {
            super.onLost(network)
            runOnUiThread { retry() }
        }
    }
    else null

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val lazyHelper by lazy { Logger.getHelper() }

    /**
     * One LiveData, created on first use and kept for the activity's lifetime. onDeleteTransaction
     * passes this same instance to checkCardOwner on every confirmed delete.
     */
    val pendingState: MutableLiveData<Pair<String, Boolean>> by lazy { MutableLiveData<Pair<String, Boolean>>() }

    /**
     * A function object that builds a CreditRequest from the sheet's text, hands it to the
     * presenter's showAlert through loadingView, and then dismisses the sheet. Invoking it is the
     * same as calling submit.
     */
    private class SubmitCredit(private val sheet: AddCreditBottomSheet,
                               private val activity: BaseActivity) : () -> Unit {
        fun submit() {
            val request = CreditRequest()
            request.credit = sheet.getText()
            activity.loadingView?.showAlert(request)
            sheet.dismissDialog()
        }

        override fun invoke() {
            submit()
        }
    }

    /**
     * Writes the bitmap to a new PNG in dir with a random UUID name, then shares that file with
     * fileName as the share text. The opened stream is stored in the ObjectRef passed in, where
     * the holder of that reference can reach it. The stream is flushed here.
     */
    private class SaveBitmap(private val dir: File,
                             private val outputStream: Ref.ObjectRef<FileOutputStream?>,
                             private val activity: BaseActivity,
                             private val fileName: String) : (Bitmap) -> Unit {
        fun saveBitmap(bitmap: Bitmap) {
            val imageFile = File.createTempFile(UUID.randomUUID().toString(), ".png", dir)
            outputStream.element = FileOutputStream(imageFile)
            // PNG is lossless, so Bitmap.compress ignores the quality argument 50 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream.element as FileOutputStream)
            outputStream.element?.flush()
            activity.shareImage(imageFile,fileName)
        }

        override fun invoke(p1: Bitmap) {
            this.saveBitmap(p1)
        }
    }

    /**
     * Each call returns a new MutableLiveData, never a shared one.
     */
    private object ResultFactory : () -> MutableLiveData<Pair<String, Boolean>> {
        override fun invoke(): MutableLiveData<Pair<String, Boolean>> {
            return MutableLiveData()
        }
    }

    /**
     * onSnackbarActionClick uses this to wrap a Callback into the form that
     * onSnackbarActionClicked accepts.
     */
    interface OnButtonClickListener {
        fun onClicked()
    }

    interface OnActionListener {
        fun onAction()
    }

    /**
     * The hook behind the snackbar's action button. showSnackBar wires it only when a nonzero
     * action text is also given; showMessageById and showMessage2 pass one in.
     */
    interface Callback {
        fun onAction()
    }

    private fun cancelToast() {
        toast?.cancel()
    }

    private fun dismissNoNetworkDialog() {
        loadingDialog2?.dismiss()
    }

    /**
     * On API 28 (P) and later this opens the data usage settings screen; below that it opens the
     * data roaming settings. If no activity handles the action, the exception is caught and a
     * fixed message is shown instead of crashing.
     */
    private fun openDataSettings() {
        try {
            startActivity(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Intent("android.settings.DATA_USAGE_SETTINGS")
                else Intent("android.settings.DATA_ROAMING_SETTINGS")
            )
        } catch (e: Exception) {
            showToast("\u0644\u0637\u0641\u0627 \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u06cc\u062a\u0627\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.")
        }
    }

    /**
     * The same fallback as openDataSettings, applied to the Wi-Fi settings screen.
     */
    private fun openWifiSettings() {
        try {
            startActivity(Intent("android.settings.WIFI_SETTINGS"))
        } catch (e: Exception) {
            showToast("\u0644\u0637\u0641\u0627 \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u0648\u0627\u06cc\u200c\u0641\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.")
        }
    }

    /**
     * Runs the action and then dismisses the snackbar, so one tap both acts and closes it.
     */
    private fun onSnackbarActionClicked(listener: OnButtonClickListener) {
        listener.onClicked()
        snackbar?.dismiss()
    }

    // The click handlers in the forms their listeners call them: (activity or dialog, clicked view).
    private fun cancelToast(activity: BaseActivity) = activity.cancelToast()

    private fun onRetryDismissClick(activity: BaseActivity, view: View) = activity.dismissNoNetworkDialog()

    private fun openDataSettings(activity: BaseActivity, view: View) = activity.openDataSettings()

    private fun openWifiSettings(activity: BaseActivity, view: View) = activity.openWifiSettings()

    /**
     * Wraps the Callback in an OnButtonClickListener, so the snackbar's action reaches
     * callback.onAction before the snackbar is dismissed.
     */
    private fun onSnackbarActionClick(callback: Callback, activity: BaseActivity, view: View) =
        activity.onSnackbarActionClicked(object : OnButtonClickListener {
            override fun onClicked() = callback.onAction()
        })

    /**
     * Both buttons of the role dialog only dismiss it. When createDialog returned null, the dialog
     * is null and the safe call does nothing.
     */
    private fun onDismissClick(dialog: Dialog?, view: View) = dialog?.dismiss()

    private fun onCancelClick(dialog: Dialog?, view: View) = dialog?.dismiss()

    /*
   Opens the url in a custom tab, or in an external browser
    */
    override fun showAlert(url :String,isPurchaseRequest:Boolean) {
        // Only a purchase request tries a custom tab, with the app's toolbar colours and slide
        // animations. If no app can host the tab, ActivityNotFoundException falls back to
        // ExternalUrlHelper. An unsupported-url error is shown only when that also returns false.
        if(isPurchaseRequest) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(getColorCompat(this, R.color.colorControlBackground))
                builder.setSecondaryToolbarColor(getColorCompat(this, R.color.colorBackground))
                builder.setStartAnimations(this, R.anim.slide_in, R.anim.slide_out)
                builder.setExitAnimations(
                    this,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
                )
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                if (!ExternalUrlHelper.openUrl(this, url, true)) {
                    showErrorCode(R.string.unsupported)
                }
            }
        }else{
            if(!ExternalUrlHelper.openUrl(this,url,true)){
                showErrorCode(R.string.unsupported)
            }
        }
        // This runs whichever way the url was opened. In this class showLoading clears loading
        // state: it dismisses the loading dialog and resets the action button.
        showLoading()
    }

    /**
     * Builds a receipt for a trip-style transaction. It adds four fixed rows (type, title, status,
     * amount), then route rows read from the itinerary's journey, then one row per passenger.
     * Every row is added before show2, and the sheet has no header and a visible close button.
     */
    fun buildTransactionResultSheetDetailTrip(transaction: Transaction) {
        presenter?.onTransactionComplete()
        val data = TransactionResultSheet(this)
            .setTransaction(transaction)
            .setButtonListener(this)
            .setCloseButtonVisible(true)
            .setUseTransactionTitle(false)
            .setShowHeader(false)
            .addDetailRow(DetailRow(getString(R.string.purchase_type), value = transaction.type()))
            .addDetailRow(DetailRow(getString(R.string.service), value = transaction.title(), isBold = true))
            .addDetailRow(DetailRow(getString(R.string.payment_status), value = transaction.status()?.statusText))
            .addDetailRow(DetailRow(getString(R.string.amount), isPrices = true, spannableValue = transaction.amount?.formatPriceWithSizesDefault()))


        // journey may be null. The safe-call chains below stop at the first null, and the
        // destination rows fall back to "-".
        val usocPaymentDetail = transaction.details()?.itinerary()?.journey()

        // Rows for both parts are shown when the second part exists and its list is not known to be empty
        if (usocPaymentDetail?.returnRoute() != null && usocPaymentDetail.returnRoute()?.legs()?.isEmpty() != true) {
            // A return route whose legs() is null still takes this branch, because null?.isEmpty()
            // != true is true; only a non-null empty list goes to the single-route rows. Most rows
            // read the first leg, but the arrival-carrier row uses last(). For a two-leg route it
            // therefore reads the second leg.
            data.addDetailRow(DetailRow(getString(R.string.payerMobileNumber), value = usocPaymentDetail.departureRoute()?.legs()?.firstOrNull()?.destination() ?: "-", resIndicator = R.drawable.ic_smartphone_gray))
                .apply {
                    usocPaymentDetail.departureRoute()?.legs()?.firstOrNull()?.origin()?.run { addDetailRow(DetailRow(getString(R.string.usocName), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                .addDetailRow(DetailRow(getString(R.string.payerMobileOperator), value = usocPaymentDetail.departureRoute()?.legs()?.firstOrNull()?.carrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.usocMobileNumber), value = usocPaymentDetail.departureRoute()?.legs()?.last()?.arrivalCarrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.BillParameterMobileNumber), value = usocPaymentDetail.departureRoute()?.legs()?.firstOrNull()?.flightInfo()?.departureDate(), titleDescription = usocPaymentDetail.departureRoute()?.legs()?.firstOrNull()?.flightInfo()?.flightNumber(), resIndicator = R.drawable.ic_smartphone_gray))

            // In the two-route case the passenger rows sit between the departure rows and the
            // return rows.
            transaction.details()?.itinerary()?.passengers()?.forEach {
                data.addDetailRow(DetailRow(getString(R.string.passenger), value = it.fullName(), resIndicator = R.drawable.ic_smartphone_gray))
            }

            // Second-part rows read the first leg of the return route, mirroring the first part
            // above.
            data.addDetailRow(DetailRow(getString(R.string.PayerMobileNumber2), value = usocPaymentDetail.returnRoute()?.legs()?.firstOrNull()?.flightInfo()?.departureDate(), titleDescription = usocPaymentDetail.returnRoute()?.legs()?.firstOrNull()?.flightInfo()?.flightNumber(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.UsocName), value = usocPaymentDetail.returnRoute()?.legs()?.firstOrNull()?.destination() ?: "-", resIndicator = R.drawable.ic_smartphone_gray))
                .apply {
                    // The origin row is added only when the leg has a non-null origin, through
                    // this apply block. The other rows are added even when their value is null.
                    usocPaymentDetail.returnRoute()?.legs()?.firstOrNull()?.origin()?.run { addDetailRow(DetailRow(getString(R.string.UsocAmount), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                .addDetailRow(DetailRow(getString(R.string.PayerMobileNumber2Operator), value = usocPaymentDetail.returnRoute()?.legs()?.firstOrNull()?.carrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.UsocNumber), value = usocPaymentDetail.returnRoute()?.legs()?.last()?.arrivalCarrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))


        } else {
            // This single-route branch is also taken when journey is null. legs()?.get(0) expects
            // at least one departure leg whenever the list exists.
            data.addDetailRow(DetailRow(getString(R.string.payerMobileNumberSingle), value = usocPaymentDetail?.departureRoute()?.legs()?.get(0)?.destination()
                ?: "-", resIndicator = R.drawable.ic_smartphone_gray))

                .apply {
                    usocPaymentDetail?.departureRoute()?.legs()?.get(0)?.origin()?.run { addDetailRow(DetailRow(getString(R.string.usocNameSingle), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                    .addDetailRow(DetailRow(getString(R.string.payerMobileOperatorSingle), value = usocPaymentDetail?.departureRoute()?.legs()?.firstOrNull()?.carrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))
                    .addDetailRow(DetailRow(getString(R.string.usocMobileNumberSingle), value = usocPaymentDetail?.departureRoute()?.legs()?.last()?.arrivalCarrier()?.name(), resIndicator = R.drawable.ic_smartphone_gray))
                    .addDetailRow(DetailRow(getString(R.string.BillParameterMobileNumberSingle), value = usocPaymentDetail?.departureRoute()?.legs()?.firstOrNull()?.flightInfo()?.departureDate(), titleDescription = usocPaymentDetail?.departureRoute()?.legs()?.firstOrNull()?.flightInfo()?.flightNumber(), resIndicator = R.drawable.ic_smartphone_gray))

                    // In this branch the passenger rows come last, after all the route rows.
                    transaction.details()?.itinerary()?.passengers()?.forEach {
                        data.addDetailRow(DetailRow(getString(R.string.passenger), value = it.fullName(), resIndicator = R.drawable.ic_smartphone_gray))
                    }
                }
        // show2 runs only after every row has been added, so the sheet opens complete.
        data.show2()
    }

    /** The receipt of a transaction that carries its details (the isDetail kind; fragments call it too). */
    fun showTransactionDetail(transaction: Transaction) = showTransactionDetail2(transaction)

    /**
     * Receipt for a top-up. A top-up known to be postpaid (details present and isPrepaid false)
     * shows its mobile number. Anything else, prepaid or with no top-up details at all, shows the
     * operator name and the date instead. After that come the description, the status text and the
     * amount.
     */
    open fun showTransactionDetail2(
        transaction: Transaction?,
    ) {

        presenter?.onTransactionComplete()

        // show transaction details receipt
        TransactionResultSheet(this)
            .setTransaction(transaction)
            .setButtonListener(this)
            .addDetailRow(
                    DetailRow(
                            getString(R.string.account),
                            null,
                            transaction?.title
                    )
            )
            .apply {

                val topUpDetails = transaction?.details?.topUpDetails
                // When topUpDetails is null, this goes to the else branch. The operator lookup
                // then gets a null code, finds no ChargeType, and the row shows an empty string.
                if (topUpDetails != null && !topUpDetails.isPrepaid) {
                    this.addDetailRow(
                            DetailRow(
                                    getString(R.string.bill_id),
                                    null,
                                    topUpDetails.mobile,
                                    true
                            )
                    )
                } else {
                    // The operator name is the Persian charge name of the ChargeType matched from
                    // operatorCode. It is read through Base.instance, the application's resources,
                    // rather than this activity's.
                    this.addDetailRow(
                            DetailRow(
                                    getString(R.string.operator_route),
                                    null,
                                    Operator.ChargeType.find(topUpDetails?.operatorCode)?.let { Base.instance.getString(it.chargeNameFa) } ?: ""
                            )
                    )

                    this.addDetailRow(
                            DetailRow(
                                    getString(R.string.transactionDate),
                                    null,
                                    topUpDetails?.date
                            )
                    )
                }
            }
            .addDetailRow(
                    DetailRow(
                            getString(R.string.served),
                            null,
                            transaction?.description,
                            iconId = R.drawable.ic_help
                    )
            )
            .addDetailRow(
                    DetailRow(
                            getString(R.string.receipt_no),
                            null,
                            transaction?.status?.text,
                            hasLineBelow = true
                    )
            )
            .addDetailRow(
                    DetailRow(
                            getString(R.string.price),
                            null,
                            hasSeparator = true,
                            spannableValue = transaction?.identifier?.let { formatPriceWithSizesDefault(it) }
                    )
            ).show2()
    }

    /**
     * Opens the support page as a purchase request, so it tries a custom tab first. It then runs
     * showLoading, as every showAlert call does.
     */
    override fun onSupportClick() {
          showAlert(
                  "https://shop.example/idcp",
                  true
          )
    }

    /**
     * Shares the transaction's message, then copies it to the clipboard through isValid. The
     * message from error_no_receipt_notification is shown only when the copy succeeded. A null
     * transaction or a null message does nothing.
     */
    override fun onConfirm(transaction: Transaction?) {
        transaction?.also {

            it.message?.apply {
                shareText(this)

                if (isValid(this)) {
                    setPosition(R.string.error_no_receipt_notification)
                }
            }
        }
    }

    /**
     * Needs a stored purchaseInfo with a payment url inside purchaseStateDetails. A break anywhere
     * in that chain shows an error instead of calling the presenter's showOperationResult.
     */
    override fun onGatewayUnavailable() {
        logger("ir.mimelin.android.ui.base.view.BaseActivity onInAppPayingClick")
        if (purchaseInfo == null || purchaseInfo?.purchaseStateDetails == null || purchaseInfo?.purchaseStateDetails?.paymentUrl == null)
            showErrorCode(R.string.error_no_payable_invoice)
        else
            presenter?.showOperationResult(
                    purchaseInfo
            )
    }

    /**
     * Stores the item as request, so a later onCloseRequested also resends it through
     * showTransferReceipt. It then shows the wallet's card number, owner and bank plus the amount
     * in an ActionSheet, whose action makes the same presenter call.
     */
    open fun showRequestDialog(request: WithdrawalItem) {
        this.request = request
        val bottomSheet = ActionSheet(this)
                .setListener(object : ActionSheet.Callback {
                    override fun onAction() {
                       loadingView?.apply {
                           this.showTransferReceipt(request)
                       }
                    }
                })
        // The sheet title is read back from the request field that was just set, so it is the
        // item's own title.
        bottomSheet.setTitle(this.request?.title)
                .addItem(DetailRow(getString(R.string.card_number), null, request.wallet?.cardNumber, iconId = R.drawable.ic_help))
                .addItem(DetailRow(getString(R.string.owner_name), null, request.wallet?.ownerName, iconId = R.drawable.ic_help))
                .addItem(DetailRow(getString(R.string.account_bank_name), null, request.wallet?.bankName, iconId = R.drawable.ic_help))
                .addItem(
                    DetailRow(
                        getString(R.string.price),
                        null,
                        hasSeparator = true,
                        spannableValue = formatPriceWithSizesDefault(request.deleteLastDigit().toInt().toString())
                    )
                )
                .show()
    }

    /**
     * Copies the saved bill's details into an AddBillActivity intent. The screen opens only when
     * the bill has a type, so a null transaction or bill, or an empty type, does nothing.
     */
    override fun onSaveBill(transaction: Transaction?) {
        val intent = Intent(this@BaseActivity, AddBillActivity::class.java)
        var type = ""
        var barcode = ""
        var billId = ""
        var phone = ""
        transaction?.also { transaction ->
            transaction.details?.billDetails?.apply {
                type = this.type ?: ""
                barcode = this.barcode ?: ""
                billId = this.billId ?: ""
                phone = this.phone ?: ""
            }
        }

        if (type != "") {
            intent.putExtra("type", type)
            intent.putExtra("barcode", barcode)
            // The billId extra carries the phone when one exists and the bill id otherwise. For
            // example, phone "021" with billId "123" sends "021".
            if (phone != "")
            intent.putExtra("billId", phone)
            else
            intent.putExtra("billId", billId)
            startActivity(intent)
        }
    }

    /**
     * Saves a JPEG at quality 100 of the view, named path.jpg, in a pics folder under the app's
     * external Pictures directory; the folder is created first. captureView runs the callback on
     * the same call, so the stream it opens is already set when the finally block closes it. Any
     * failure shows a generic error.
     */
    open fun saveScreenshot(view: View, path: String?) {

        var stream: FileOutputStream? = null
        try {
            val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pics").apply {
                this.mkdirs()
            }

            captureView(
                view
            ) { bitmap ->
                stream = FileOutputStream(File(dir, "$path.jpg"))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }

        } catch (err: Throwable) {
            err.printStackTrace()
            showErrorCode(R.string.error_occurred)
        } finally {
            try {
                stream?.close()
            } catch (err: IOException) {
                err.printStackTrace()
            }

        }
    }

    /**
     * Shows an error result sheet without a transaction. A code listed in ErrorCodes.codes()
     * counts as pending: the title is hidden, the pending and error states are on, and the buttons
     * are visible. Any other code hides the buttons.
     */
    override fun showTitledMessage(error: String, code: String) {
        presenter?.onTransactionComplete()

        // dismiss alert messages
        if (snackbar?.isShown == true)
            snackbar?.dismiss()

        // is pending transactionType
        val pending = ErrorCodes.codes().contains(code)

        // show result
        if (isFinishing)
            // The presenter notification and the snackbar dismissal above still happen when the
            // activity is finishing; only the sheet is skipped.
            return

        TransactionResultSheet(this)
            .setTransaction(null)
            .setButtonListener(this as TransactionResultSheet.OnButtonClickListener)
            .setErrorMessage(error)
            .setTitleHidden(pending)
            .setPendingState(pending)
            .setErrorState(pending)
            .setButtonsHidden(!pending)
            .setShowHeader(false)
            .show2()
    }

    /**
     * Sets the process default Locale to English, and sets that locale and its layout direction on
     * the base context's configuration object. onCreate calls it before super.onCreate.
     */
    fun forceEnglishLocale() {
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config = baseContext.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        baseContext.createConfigurationContext(config)
    }

    /**
     * Open shortcut to show selected transactionType info
     */
    open fun openShortcut(shortcut: Transaction) {
        // Only the first matching kind is handled, in this order, and a shortcut that matches none
        // does nothing. Each branch reuses the request stored in the shortcut's details rather
        // than building a new one, except the credit branch.
        when {

            // The stored top-up request gets the shortcut's rial price before it is sent, and the
            // internet request below does the same.
            shortcut.isTopUp -> {
                val topUpRequest: MobileTopUpTransactionRequest? = shortcut.details?.topUpDetails?.request
                topUpRequest?.setPriceRial(shortcut.priceRial)
                presenter?.requestTopUp(topUpRequest)
            }

            shortcut.isMobileInternet -> {
                val internetRequest = shortcut.details?.mobileInternetDetails?.request
                internetRequest?.setPriceRial(shortcut.priceRial)
                presenter?.showList(internetRequest)
            }

            shortcut.isPackage -> {
                val packageRequest = shortcut.details?.packageDetails?.request
                // Package and credit shortcuts assert that identifier is non-null and use it as
                // the request's phone.
                packageRequest?.phone = shortcut.identifier!!
                presenter?.showInvoice(packageRequest)
            }

            shortcut.isCredit -> {
                val creditRequest = CreditRequest()
                creditRequest.phone = shortcut.identifier!!
                presenter?.showAlert(creditRequest)
            }
        }
    }

    /**
     * Request storage write permission and download the item for [identifier]
     */
    override fun onButtonClick(identifier: String) {
        // Below API 23 hasPermission is true, so older devices go straight to the download.
        if (hasPermission(WRITE_EXTERNAL_STORAGE)) {
            presenter?.downloadReceipt(identifier)
        } else {
            // Saved before asking, because the grant arrives later in onRequestPermissionsResult,
            // which replays this call with it.
            pendingIdentifier = identifier
            requestPermissionsCompat(arrayOf(WRITE_EXTERNAL_STORAGE), 10002)
        }
    }

    /**
     * Show purchase details for insurance request payment
     */
    override fun requestPayment(
        request: InsuranceRequest,
        myInsuranceItem: MyInsuranceItem,
        paymentInfo: PaymentUrlResponse?,
        setting: AppSettings
    ) {

        // temp info
        this.request = request
        // These fields are what the sheet's later button callbacks read, so they are set before
        // the sheet is built.
        this.purchaseInfo = paymentInfo
        this.setting = setting


        // Credit values come from purchaseStateDetails. A missing flag counts as false, and
        // missing wallet or credit text becomes an empty string.
        PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(getString(R.string.request_purchase_insurance_request))
                .bindPaymentInfo(paymentInfo, presenter?.hasPendingRequest() == true)
                .setCreditEnabled(paymentInfo?.purchaseStateDetails?.creditEnabled == true)
                .setCredit(
                        paymentInfo?.purchaseStateDetails?.creditSufficient == true,
                        paymentInfo?.purchaseStateDetails?.wallet ?: "",
                        paymentInfo?.purchaseStateDetails?.credit ?: ""
                )
                .setShowSecondaryButton(false)
                .addItem(DetailRow(getString(R.string.title_insurance_company), null, myInsuranceItem.insureCompanyName))
                .addItem(DetailRow(getString(R.string.insurance_type), null, myInsuranceItem.mainTitle))
                .addItem(DetailRow(getString(R.string.waiting_amount), null, hasSeparator = true, spannableValue = formatPriceSpannableDefault(myInsuranceItem.waitingTransactionAmount)))
                .addItem(DetailRow(getString(R.string.reference_number), null, myInsuranceItem.receiptId.toString(), hasLineBelow = true))
                .show()
    }

    /**
     * A screenshot is taken only when there is a view and the storage permission is held. Without
     * the permission it asks with request code 12346 and stops. onRequestPermissionsResult has no
     * branch for 12346, so granting the permission does not start the screenshot by itself.
     */
    override fun onDetailsRequested(view: View?, identifier: String?) {
        if (view == null) {
            logger("ir.mimelin.android.ui.base.view.BaseActivity , view is null for take screen shot")
        } else if (!hasPermission(WRITE_EXTERNAL_STORAGE)) {
            requestPermissionsCompat(arrayOf(WRITE_EXTERNAL_STORAGE), 12346)
        } else {
            // The file name is a string resource formatted with identifier, and saveScreenshot
            // adds the .jpg extension.
            saveScreenshot(view, getString(R.string.title_protect_signature_doc, identifier))
        }
    }

    override
    /**
     * Resolves the string resource and shows it through showToast, which ends in the custom
     * snackbar.
     */
    fun showErrorCode(error: Int) {
        showToast(getString(error))
    }

    /**
     * Asks the home-screen widgets to redraw (a second hideKeyboard in the pieces; the one that hides
     * the keyboard keeps that name).
     */
    fun requestWidgetsUpdate() {

        StackWidgetOriginCardProvider.requestWidgetUpdate(this.application)
        StackWidgetDestCardProvider.requestWidgetUpdate(this.application)
        WidgetQuickAccessProvider.requestWidgetUpdate(this.application)
    }

    /**
     * Reads the number and display name from the picked contact's uri, then normalises the number.
     * It returns null for a null intent or a null cursor. Any other read failure, such as a null
     * uri, is only logged, and the result then carries empty strings.
     */
    fun parseContactPhone(data: Intent?): InputEvent? {
        if (data == null) return null
        val contactData = data.data
        var cursor: Cursor? = null
        var phoneNumber = ""
        var contactName = ""
        try {
            cursor = contentResolver.query(contactData!!, null, null
                , null, null)
            if (cursor == null) {
                return null
            }
            // Only the first row of the query result is read.
            cursor.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            phoneNumber = cursor.getString(phoneIndex)
            // The name is read in its own try, so a missing name column keeps the number already
            // read.
            try {
                contactName = cursor.getString(nameIndex)
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // strip separators and turn country-code prefixes into a leading 0
        phoneNumber = phoneNumber.replace("-", "").replace(" ", "")

        // The prefix checks run in order, and each runs at most once. "00989121" becomes "09121"
        // at the first check. "+989121" skips the first two checks and becomes "09121" at the
        // third. "989121" becomes "09121" at the second.
        if (phoneNumber.startsWith("0098")) {
            phoneNumber = phoneNumber.replaceFirst("0098", "0")
        }
        if (phoneNumber.startsWith("98")) {
            phoneNumber = phoneNumber.replaceFirst("98", "0")
        }
        if (phoneNumber.startsWith("+98")) {
            phoneNumber = phoneNumber.replaceFirst("+98", "0")
        }
        return InputEvent(
            phoneNumber = phoneNumber,
            name = contactName
        )
    }

    fun getPaymentListener(): BillInfo.BillInfoCallback? {
        return this.detailCallback
    }

    fun getPaymentConfig(): BillPaymentInfo? {
        return this.dialogBuilder
    }

    /**
     * The same object as presenter, under the name the sheet callbacks use; it is null whenever
     * presenter is.
     */
    val loadingView: MvpPresenter<*>?
        get() = this.presenter

    /**
     * Bill invoice. billInfo is stored as dialogBuilder, which onCloseRequested later passes to
     * requestBill. When the response has no details, credit sufficiency defaults to true here,
     * while showSuccess defaults it to false.
     */
    override fun openPaymentResult(
        request: BillRequest,
        billInfo: BillPaymentInfo?,
        purchaseInfo: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        this.purchaseInfo = purchaseInfo
        this.request = request
        this.dialogBuilder = billInfo
        this.setting = setting

        PurchaseDetailBottomSheet(this).run {
            setOnButtonClickListener(this@BaseActivity)
            setTitle(request.title)

            bindPaymentInfo(purchaseInfo, this@BaseActivity.presenter?.hasPendingRequest() ?: false)

            setCreditEnabled(purchaseInfo?.details?.creditEnabled ?: false)
            // A missing creditSufficient counts as enough credit, and missing texts become empty
            // strings.
            setCredit(
                purchaseInfo?.details?.creditSufficient ?: true,
                purchaseInfo?.details?.creditTitle ?: "",
                purchaseInfo?.details?.creditValue ?: ""
            )

            addItem(
                DetailRow(
                    getString(R.string.pur_7030),
                    amount = billInfo?.paymentAmount?.toInt()?.toString()?.formatPriceWithSizesDefault(),
                    newAmount = true
                )
            )
            addItem(
                DetailRow(
                    getString(R.string.phone_number),
                    data = request.getPhoneNumber()
                )
            )
            // The operator row is added only when AppUtils.isMobilePhone accepts the request's
            // phone number.
            if (AppUtils.isMobilePhone(request.getPhoneNumber())) {
                addItem(
                    DetailRow(
                        getString(R.string.operator),
                        data = request.transportStatus()
                    )
                )
            }
            show()
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application's content resolver instead of this
     * activity's.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(Base.instance.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Body-insurance invoice built from getBodyInsuranceInfo(). When details are missing, credit
     * sufficiency defaults to false. The secondary button is hidden.
     */
    override fun showSuccess(request: InsuranceRequest, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = purchaseInfo
        this.request = request
        this.setting = setting

        PurchaseDetailBottomSheet(this).run {
            setOnButtonClickListener(this@BaseActivity)
            setTitle(request.title)

            bindPaymentInfo(purchaseInfo, this@BaseActivity.presenter?.hasPendingRequest() ?: false)

            setCreditEnabled(purchaseInfo?.details?.creditEnabled ?: false)
            // Here a missing creditSufficient counts as not enough, unlike openPaymentResult.
            setCredit(
                purchaseInfo?.details?.creditSufficient ?: false,
                purchaseInfo?.details?.creditTitle ?: "",
                purchaseInfo?.details?.creditValue ?: ""
            )

            setShowSecondaryButton(false)

            addItem(
                DetailRow(
                    getString(R.string.insurance_number),
                    data = request?.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.invoiceNumber
                )
            )
            addItem(
                DetailRow(
                    getString(R.string.change),
                    data = request.getBodyInsuranceInfo()?.name
                )
            )
            // Shows brand, model and year as "a - b - c". Each value goes through a string
            // template, so a missing brand or model appears as the text "null".
            addItem(
                DetailRow(
                    getString(R.string.car_info),
                    data = String.format(
                        "%s - %s - %s",
                        "${request.getBodyInsuranceInfo()?.carBrand?.name}",
                        "${request.getBodyInsuranceInfo()?.carModel?.name}",
                        getString(
                            R.string.str_model_place_holder,
                        "${request.getBodyInsuranceInfo()?.carConstructionYear?.id}"
                        )
                    )
                )
            )

            // The express-delivery row appears only when isExpress is true. Its amount is the
            // city's express delivery amount.
            if (request.getBodyInsuranceInfo()?.isExpress == true) {
                addItem(
                    DetailRow(
                        getString(R.string.express_delivery),
                        amount = request.getBodyInsuranceInfo()?.city?.getDeliveryTimeResponse()?.getExpressAmountToman()?.toString()?.formatPriceSpannableDefault(),
                        newAmount = true
                    )
                )
            }

            addItem(
                DetailRow(
                    getString(R.string.payment_interval),
                    data = getString(
                        if(request.getBodyInsuranceInfo()?.isInstallment == true) R.string.installment
                        else R.string.one_time_payment
                    )
                )
            )

            addItem(
                DetailRow(
                    getString(R.string.amount_to_pay),
                    amount = request.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.price?.toString()?.formatPriceSpannableDefault(),
                    newAmount = true
                )
            )
            // The first-installment amount is installmentCount times the first installment's
            // percent, truncated to an Int. With no invoice the count falls back to 0, so the
            // amount is 0. With no percent the factor is 1, so the count itself is shown.
            if (request.getBodyInsuranceInfo()?.isInstallment == true) {
                addItem(
                    DetailRow(
                        getString(R.string.first_installment),
                        amount = (
                                (request.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.installmentCount ?: 0)
                                        *
                                (request.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.installments?.get(0)?.getPercent()?.toFloat() ?: 1f)
                                ).toInt().toString().formatPriceSpannableDefault(),
                        newAmount = true
                    )
                )
            }
            addItem(
                DetailRow(
                    getString(R.string.total),
                    data = "${request.getTotalPrice()}",
                    secondary = true
                )
            )

            show()
        }
    }

    /**
     * Sends a finished transaction to the receipt builder for its kind. The kinds are tested in a
     * fixed order, so a transaction matching several goes to the first. Null shows an empty result
     * sheet with its buttons hidden.
     */
    override fun showTransaction(transaction: Transaction?) {
        log("ir.mimelin.android.ui.base.view.BaseActivity showResultDialog " + Gson().toJson(transaction))
        presenter?.onTransactionComplete()
        // This null branch shows an empty sheet whose buttons are hidden and which has no header.
        if (transaction == null) TransactionResultSheet(this).run {
            setTransaction(null)
            setButtonListener(this@BaseActivity)
            setButtonsHidden(true)
            setShowHeader(false)
            show2()
        }
        else {
            // Top-up and bill results also log an analytics event, named for success or failure by
            // status().isSuccessful(). A null status counts as failure.
            if (transaction.isTopUp()) {
                showTransactionDetail2(transaction)
                val  params = Bundle()
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"transaction_result")
                if(transaction.status()?.isSuccessful() == true){
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Success_TopUpTransaction")
                } else {
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Fail_TopUpTransaction")
                }
                analytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

            } else if (transaction.isSummaryResult()) {
                showTransactionSummary2(transaction)
            } else if (transaction.isBill()) {
                // A special bill type uses showTransactionDetail4, and any other bill uses
                // showTransactionDetail3.
                if (transaction.bill()?.billType()?.isSpecial() == true) {
                    showTransactionDetail4(transaction)
                } else {
                    showTransactionDetail3(transaction)
                }
                val  params = Bundle()
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"transaction_result")
                if(transaction.status()?.isSuccessful() == true){
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Success_BillTransaction")
                } else {
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Fail_BillTransaction")
                }
                analytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
            } else if (transaction.isSummary()) {
                showTransactionSummary(transaction)
            } else if (transaction.isTransfer()) {
                showTransferDetail(transaction)
            } else if (transaction.isInvoice()) {
                showTransactionInvoice(transaction)
            } else if (transaction.isDetail()) {
                showTransactionDetail(transaction)
            } else if (transaction.isDetailList()) {
                // This is the last check. A transaction that matches none of them gets no sheet,
                // though onTransactionComplete has already been called.
                showTransactionDetails(transaction)
            }
        }
    }

    /**
     * Queues the download with the system DownloadManager, allowed over Wi-Fi or mobile data. A
     * notification stays after completion. The MIME type is set to application/pdf for every call.
     */
    fun downloadFile(uri: Uri, title: String?, description: String?, fileName: String?) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
        )
        request.setTitle(title)
        request.setDescription(description)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file goes to the public Downloads directory under fileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setMimeType("application/pdf")
        downloadManager.enqueue(request)
    }

    /**
     * Needs result.data.url; without it an error is shown and nothing is queued. The file is saved
     * as ticket.pdf, with the transaction title as the notification title and an empty
     * description.
     */
    override fun downloadTicket(transaction: Transaction, result: TransactionResult?) {
        log("ir.mimelin.android.ui.base.view.BaseActivity, downloadTicket from url : " + result?.data?.url)
        val url = result?.data?.url
        if (url == null) {
            showErrorCode(R.string.error_download_file)
            return
        }
        val uri = Uri.parse(url)
        downloadFile(uri, transaction.title(), "", "ticket.pdf")
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current width and height, and hands
     * it to the callback on the same call. A view that has not been laid out has width or height
     * 0, and createBitmap throws for that.
     */
    fun captureView(view: View, callback: (Bitmap) -> Unit) {
        val b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Calls layout with the view's own current bounds, so it is drawn where it already sits.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(c)
        callback(b)
    }

    /**
     * Hides the soft keyboard only when some view has focus, using that view's window token.
     * Without a focused view it goes straight to the widget refresh.
     */
    override fun hideKeyboard() {
        log("ir.mimelin.android.ui.base.view.BaseActivity , hideKeyboard")
        val focusedView = currentFocus
        if (focusedView != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        // The pieces' other hideKeyboard refreshed the widgets: presenters call it once a card or shortcut changes.
        requestWidgetsUpdate()
    }

    override fun showConfirm(newRoleName: String, oldRoleName: String) {
        // Only a move to a higher role asks for confirmation
        if (RoleState.fromState(newRoleName).order <= RoleState.fromState(oldRoleName).order) return
        if (newRoleName != oldRoleName) {
            DialogRoleStateBinding.inflate(layoutInflater, null, false).run {
                // Each role maps to a message resource. NORMAL maps to none, so its dialog keeps
                // the layout's own main text.
                when (RoleState.fromState(newRoleName)) {
                    RoleState.NORMAL -> null
                    RoleState.ACTIVE -> R.string.request_role_cooperation
                    RoleState.PROFESSIONAL -> R.string.request_role_active
                    RoleState.BUSINESS -> R.string.request_role_professional
                }?.let {
                    messageView.setMainText(getString(it))
                }
                val dialog = DensityUtils.createDialog(this@BaseActivity, root)
                // The dialog cannot be cancelled, so only its two buttons close it, and both just
                // dismiss it.
                dialog?.setCancelable(false)
                dismissButton.setOnClickListener { view ->
                    onDismissClick(dialog, view)
                }
                cancelButton.setOnClickListener { view ->
                    onCancelClick(dialog, view)
                }
            }
        }
    }

    /**
     * Flight invoice. Request, payment response, flight info and settings are stored first,
     * because onPayWithCredit and the sheet's callbacks read them from the fields.
     */
    override fun showBillPayment(request: FlightRequest, flightInfo: FlightInfo, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = request
        this.flightInfo = flightInfo
        this.setting = setting
        // Pays straight from the wallet when the setting allows it and the credit suffices
        if (setting.isPayWithCreditEnabled && paymentUrlResponse != null) {

            val purchaseItem = paymentUrlResponse.wallet
            // With the wallet enabled and sufficient, onPayWithCredit runs and no sheet is shown.
            // An insufficient wallet only shows a message and falls through to the sheet. A
            // disabled or missing wallet skips both.
            if (purchaseItem != null && purchaseItem.isEnabled) {
                if (purchaseItem.isSufficient) {
                    onPayWithCredit()
                    return
                } else {
                    setPosition(R.string.wallet_credit_is_diable)
                }
            }
        }

        // Rows: the departure flight, one row per adult, child and infant on it, then the same set
        // for the return flight on a round trip. For 2 adults and 1 infant on a round trip that is
        // 2 × (1 + 3) = 8 rows. A missing wallet counts as sufficient here.
        FlightPurchaseDetailBottomSheet(this)
                .setButtonListener(this)
                .setTitle(getString(R.string.detail))
                .setFlightInfo(paymentUrlResponse)
                .setShowCancel(paymentUrlResponse?.wallet?.isEnabled ?: false)
                .setCredit(paymentUrlResponse?.wallet?.isSufficient != false, paymentUrlResponse?.wallet?.balance ?: "")
                .setFlightData(this.flightInfo!!)
                .addRow(FlightPurchaseDetailBottomSheet.ItemRow(1, this.flightInfo!!.departureFlight))
                .addRows(ArrayList(this.flightInfo!!.adults.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this.flightInfo!!.departureFlight, it) }))
                .addRows(ArrayList(this.flightInfo!!.children.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this.flightInfo!!.departureFlight, it) }))
                .addRows(ArrayList(this.flightInfo!!.infants.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this.flightInfo!!.departureFlight, it) }))
                .apply {
                    // Only TripType.ROUND_TRIP adds the return-flight rows; any other trip type
                    // shows the departure rows alone.
                    if (this@BaseActivity.flightInfo?.tripType == TripType.ROUND_TRIP) {
                        addRow(FlightPurchaseDetailBottomSheet.ItemRow(1, this@BaseActivity.flightInfo!!.returnFlight))
                                .addRows(ArrayList(this@BaseActivity.flightInfo!!.adults.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this@BaseActivity.flightInfo!!.returnFlight, it) }))
                                .addRows(ArrayList(this@BaseActivity.flightInfo!!.children.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this@BaseActivity.flightInfo!!.returnFlight, it) }))
                                .addRows(ArrayList(this@BaseActivity.flightInfo!!.infants.map { FlightPurchaseDetailBottomSheet.ItemRow(2, this@BaseActivity.flightInfo!!.returnFlight, it) }))
                    }
                }
                .show()
    }

    /**
     * With a receipt that has details and a non-empty list, this opens a TransactionSheet listing
     * them, with this activity as its listener. Otherwise it shares the description and, after a
     * successful clipboard copy, shows the copied message. A null transaction does nothing.
     */
    override fun onCopyDetails(transaction: Transaction?, dataList: ArrayList<DetailRow>) {
        if (transaction == null) return
        if (transaction.receipt?.hasDetails == true && dataList != null && dataList.size > 0)
            TransactionSheet(this)
                    .addItems(dataList)
                    .setTransaction(transaction)
                    .setListener(this)
                    .show()
        else
            transaction.description?.let {
                shareText(it)
                if (isValid(it))
                    setPosition(R.string.copied_to_clipboard)
            }
    }

    /**
     * No Android Toast is used here. The message goes to showSnackBar with no action text and no
     * callback.
     */
    override fun showToast(message: String) {
        showSnackBar(message, 0, null)
    }

    fun getCurrentSession(): MplRequest? {
        return currentSession
    }

    /**
     * Stores callback as detailCallback, which supplies the sheet title and the amount row here
     * and is later returned by getPaymentListener. The wallet's accountId and balance fill the
     * credit texts. A missing wallet counts as sufficient.
     */
    override fun showProductDialog(request: BillInfoRequest, callback: BillInfo.BillInfoCallback?, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = request
        this.setting = setting
        this.detailCallback = callback

        PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(detailCallback?.title)
                .bindPaymentInfo(paymentUrlResponse, presenter?.hasPendingRequest() ?: false)
                .setCreditEnabled(paymentUrlResponse?.wallet?.isEnabled ?: false)
                .setCredit(
                        paymentUrlResponse?.wallet?.isSufficient != false,
                        paymentUrlResponse?.wallet?.accountId ?: "",
                        paymentUrlResponse?.wallet?.balance ?: ""
                )
                .addItem(
                        DetailRow(
                                title = getString(R.string.daily_plan),
                                isPrice = true,
                                titlePriceToman = detailCallback?.amount?.formatPriceWithSizesDefault()
                        )
                ).show()

    }

    fun getRequest(): ActionData? {
        return request
    }

    /**
     * Third-party insurance invoice built from request.insuranceInfo. The car row calls toString
     * on each part, so a missing brand, model or year appears as "null". The last row is the
     * inquiry id, marked for copying.
     */
    override fun showFailure(request: InsuranceRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = request
        this.setting = setting

        PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(request.title)
                .bindPaymentInfo(paymentUrlResponse, presenter?.hasPendingRequest() ?: false)
                .setCreditEnabled(paymentUrlResponse?.wallet?.isEnabled ?: false)
                .setCredit(
                        paymentUrlResponse?.wallet?.isSufficient ?: false,
                        paymentUrlResponse?.wallet?.accountId ?: "",
                        paymentUrlResponse?.wallet?.balance ?: ""
                )
                .setShowSecondaryButton(false)
                .addItem(DetailRow(title = getString(R.string.insurer_title), titleValue = request.insuranceInfo?.selectedPartyInsuranceInvoice?.companyName))
                .addItem(DetailRow(title = getString(R.string.insurance_name), titleValue = request.insuranceInfo?.name))
                .addItem(DetailRow(title = getString(R.string.car_type), titleValue = String.format("%s - %s - %s", request.insuranceInfo?.carBrand?.name.toString(), request.insuranceInfo?.carModel?.name.toString(), getString(R.string.model, request.insuranceInfo?.carConstructionYear?.id.toString()))))
                .addItem(DetailRow(title = getString(R.string.insurance_start_date), titleValue = request.insuranceInfo?.formerInsuranceEndDate?.toDateString()))
                .apply {
                    // The express-delivery row appears only when isExpress is true.
                    if (request.insuranceInfo?.isExpress == true)
                        addItem(DetailRow(title = getString(R.string.amount_of_amount_to_be_paid), isPrice = true, titlePriceToman = request.insuranceInfo?.city?.getDeliveryTimeResponse()?.getExpressAmountToman()?.toString()?.formatPriceSpannableDefault()))
                }
                .addItem(DetailRow(title = getString(R.string.installment), titleValue = if (request.insuranceInfo?.isInstallment == true) getString(R.string.has_installment) else getString(R.string.none_installment)))
                .addItem(DetailRow(title = getString(R.string.price), isPrice = true, titlePriceToman = request.insuranceInfo?.selectedPartyInsuranceInvoice?.selectedPrice?.getFinalPriceToman()?.toString()?.formatPriceSpannableDefault()))
                .apply {
                    // The paid-installment amount is the installment price in toman times the
                    // first installment's percent, truncated to an Int. 1,000,000 at 0.3 gives
                    // 300000. With no price the base is 0, and with no percent the factor is 1,
                    // which shows the price itself.
                    if (request.insuranceInfo?.isInstallment == true)
                        addItem(DetailRow(title = getString(R.string.amount_of_paid_installment), isPrice = true, titlePriceToman = (request.insuranceInfo?.selectedPartyInsuranceInvoice?.selectedPrice?.getInstallmentPriceToman()
                                ?: 0).toFloat().times(request.insuranceInfo?.selectedPartyInsuranceInvoice?.installments?.get(0)?.getPercent()
                                ?: 1f).toInt().toString().formatPriceSpannableDefault()))
                }
                .addItem(DetailRow(title = getString(R.string.inquiry_id), titleValue = request.insuranceInfo?.receiptId?.toString(), forCopy = true))
                .show()

    }

    fun getPurchaseInfo(): PaymentUrlResponse? {
        return purchaseInfo
    }

    /**
     * Copies text to the clipboard as plain text labelled "text" and reports whether a clipboard
     * service was found. The text itself is not checked.
     */
    override fun isValid(text: String): Boolean {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip)
            return true
        }

        return false
    }

    /**
     * Inquiry invoice. requestBody.priceInfo must be present with fee and isAvailable set, because
     * the !! assertions throw otherwise. The fee row appears only when fee is above 0.
     */
    override fun showDetail(requestBody: InquiryRequest, response: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = response
        this.request = requestBody

        this.setting = setting
        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(requestBody.title)
            .bindPaymentInfo(response, presenter?.hasPendingRequest() ?: false)
            .setCreditEnabled(response?.data?.creditEnabled ?: false)
            .setCredit(response?.data?.useCredit ?: false, response?.data?.creditAmount
                ?: "", response?.data?.creditMessage.orEmpty())
            .setShowSecondaryButton(false)
            .addItem(DetailRow(title = getString(R.string.service_name), info = requestBody.serviceInfo?.serviceName))
            .addItem(DetailRow(title = getString(R.string.service_provider), info = requestBody.serviceInfo?.providerName))
            .apply {
                if (requestBody.priceInfo?.fee!! > 0)
                    addItem(DetailRow(getString(R.string.fee), amount = requestBody.priceInfo?.fee.toString().formatPriceSpannableDefault(), isNumber = true))
            }
            .addItem(DetailRow(getString(R.string.availability), info = getString(if (requestBody.priceInfo?.isAvailable!!) R.string.available else R.string.not_available)))
            .addItem(DetailRow(title = getString(R.string.total_price), amount = requestBody.priceInfo?.totalPrice.toString().formatPriceSpannableDefault(), isNumber = true))
            .addItem(DetailRow(title = getString(R.string.reference_number), info = requestBody.referenceNumber.toString(), isCopyable = true))
            .show()
    }

    /**
     * Clears the token and the user info through the presenter, then opens AuthActivity and
     * finishes this screen. Without a presenter only the log records it, and the login screen
     * still opens.
     */
    override fun dismissDialog() {
        presenter?.run {
            clearToken()
            clearUserInfo()
        }

        if (presenter == null) {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openActivityOnTokenExpire mPresenter is null")
        }

        Intent(this@BaseActivity, AuthActivity::class.java)
            .apply {
                // CLEAR_TOP with SINGLE_TOP reuses an AuthActivity already in the task and removes
                // the screens above it. extra_page_action 2 is passed to it unchanged.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("extra_page_action", 2)
            }
            .run {
                startActivity(this)
                finish()

                Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openActivityOnTokenExpire")
            }
    }

    /**
     * Shows AddCreditBottomSheet preset with the amount the credit must rise by. The sheet's done
     * action closes the loading dialog.
     */
    override fun onIncreaseCredit(creditNeedsToIncrease: String) {
        val submitCredit = AddCreditBottomSheet(this)
        submitCredit.setCurrentCredit(creditNeedsToIncrease)
        submitCredit.setActionDoneListener {
            hideLoadingDialog()
        }
        // Paying dismisses the sheet first and then sends the entered amount to the presenter's
        // increaseCredit.
        submitCredit.setOnPayClickListener { amount ->
            submitCredit.dismiss()
            presenter?.increaseCredit(amount)
        }
        submitCredit.showDialog()
    }

    /**
     * Runtime permissions exist from API 23, so below that any permission counts as granted.
     */
    @TargetApi(23)
    fun hasPermission(permission: String): Boolean {
        return Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Clears loading state. It detaches the action button's loading frame from its parent, resets
     * the button, and dismisses loadingDialog if it is showing. The button stays stored in
     * actionButton.
     */
    override fun showLoading() {

        actionButton?.run {
            getButtonFrame().let {
                (it?.parent as? ViewGroup)?.removeView(getButtonFrame())
                // hideLoading is the setButtonLoading extension under an import alias. It is
                // called with null, as setActionButton does for a replaced button.
                hideLoading(null)
            }
        }

        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity hideLoading")
        // Any exception from the dismiss, for example when the window is already gone, is
        // swallowed, so this call never throws from here.
        try {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    open fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isNetworkConnected(applicationContext)
    }

    /**
     * In this class only onActivityResult calls this, and only with code 1. Codes 1, 3 and 7 read
     * a status and show the message when the status is nonzero. Codes 2, 4, 5, 6, 8 and 9 map
     * errorType to a string resource and show it only when that mapping is nonzero. Any other code
     * does nothing.
     */
    open fun handleMplIntentResponse(requestCode: Int, data: Intent) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity handleMplIntentResponse resultCode=$requestCode")
        when (requestCode) {
            1 -> {
                val status = data.getIntExtra("status", 0)
                if (status != 0) {
                    showToast(data.getStringExtra("message") ?: "")
                }
            }
            // An errorType extra that is absent is read as 0. Whatever the mapper returns for it
            // is shown only if it is nonzero.
            2 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
            3 -> {
                val status = data.getIntExtra("status", 0)
                if (status != 0) {
                    showToast(data.getStringExtra("message") ?: "")
                }
            }
            4 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
            5 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
            6 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
            // Unlike codes 1 and 3, which show an empty message when it is absent, code 7 skips
            // the message entirely when it is absent.
            7 -> {
                val status = data.getIntExtra("status", 0)
                if (status != 0 && data.getStringExtra("message") != null) {
                    showToast(data.getStringExtra("message")!!)
                }
            }
            8 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
            9 -> {
                // check if errorType is valid and not 0
                MplRequest.getMellatActivateError(data.getIntExtra("errorType", 0)).takeIf { it != 0 }?.run {
                    showErrorCode(this)
                }
            }
        }
    }

    /**
     * onCreate calls this inside try/catch, so a failing reset is only logged there.
     */
    fun resetSession() {
        SessionManager.reset(this)

    }

    /**
     * With a transaction, this rebuilds the request stored in its details by kind and sends it to
     * the matching presenter call. Top-up and internet requests get the transaction's rial price
     * first. With no transaction, it resends the stored request field according to its runtime
     * type.
     */
    override fun onRepeatTransaction(transaction: Transaction?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick")
        transaction?.run {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick transaction not null")

            var serializable: ActionData?

            when {
                // The when takes the first true kind, so a transaction that matches several is
                // repeated as the earliest one.
                isTopUp() -> {
                    serializable = details?.topUp?.request
                    serializable?.run {
                        priceRial = transaction.priceRial
                    }
                    loadingView?.requestTopUp(serializable)
                }
                isInternetPackage() -> {
                    serializable = details?.internetPackage?.request
                    serializable?.run {
                        priceRial = transaction.priceRial
                    }
                    loadingView?.requestInternetPackage(serializable)
                }
                isBill() -> {
                    // Only an unpaid bill, or a bill with no details, is repeated; a paid bill
                    // does nothing. The request is asserted non-null before it goes to showDialog
                    // with the stored listener.
                    if (details?.bill?.takeIf { it.isPaid } == null) {
                        serializable = details?.bill?.request
                        loadingView?.showDialog(serializable!!, getPaymentListener())
                    }
                }
                isPackage() -> {
                    serializable = details?.packageInfo?.request
                    serializable?.run {
                        watermark = transaction.referenceId!!
                    }
                    loadingView?.showInvoice(serializable)
                }
                isCredit() -> {
                    serializable = CreditRequest()
                    serializable.watermark = transaction.referenceId ?: ""
                    // A credit repeat is sent only with a non-empty referenceId; a null id becomes
                    // "" and stops it.
                    if (serializable.watermark != "") {
                        loadingView?.showAlert(serializable)
                    }
                }
                isShop() -> {
                    // A shop transaction opens ShopActivity with idType "product". The id extra is
                    // added only when the product id exists.
                    startActivity(Intent(this@BaseActivity, ShopActivity::class.java).apply {
                        putExtra("idType", "product")
                        details?.product?.id?.run {
                            putExtra("id", this)
                        }
                    })
                }
            }
        } ?: run {
            // This branch runs only when transaction is null. It matches the stored request by
            // type, first match first.
            getRequest()?.run {
                when (this) {
                    is MobileTopUpTransactionRequest -> {
                        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick is MobileTopUpTransactionRequest")
                        loadingView?.requestTopUp(this)
                    }
                    is NetPackageRequest -> loadingView?.requestInternetPackage(this)
                    is BillInfoRequest -> loadingView?.showDialog(this, getPaymentListener())
                    is PackageRequest -> loadingView?.showInvoice(this)
                    is CreditRequest -> loadingView?.showAlert(this)

                }
            }
        }
    }

    /**
     * Pins fontScale to 1.0 on a copy of the incoming configuration, so the system font-size
     * setting does not scale this app's text.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val overrideConfiguration = Configuration(newBase?.resources?.configuration)
        overrideConfiguration.fontScale = 1.0f
        // applyOverrideConfiguration must run before the resources are first used, which is why it
        // is done while the base context is attached.
        applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Does nothing below API 23, where hasPermission already reports every permission as granted.
     */
    @TargetApi(23)
    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions(permissions, requestCode)
    }

    /**
     * From API 24 this shares a content uri from the app's FileProvider authority, falling back to
     * a file uri if the provider rejects the file. Below 24 it uses a file uri directly. The share
     * text and a chooser title go with it.
     */
    fun shareImage(file: File, text: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= 24)
            try {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(applicationContext, "ir.mimelin.android.provider", file))
                sharingIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            } catch (ignored: Exception) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
        else
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        sharingIntent.type = "image/*"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sharingIntent, "Share image using"))
    }

    /**
     * Starts the payment activity with the session's type and token and a random order id, using
     * request code 1. The session is stored first, so onActivityResult can hand it to the
     * presenter when that code returns.
     */
    override fun showMessageList(session: MplRequest?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openMplActivity")
        currentSession = session
        // nextInt(80001) yields 0 to 80000, so the order id falls between 10000 and 90000
        // inclusive.
        val orderId: Int = (Random().nextInt(80001) + 10000)
        val paymentInitiator = Intent(this, PaymentInitiator::class.java)
        paymentInitiator.putExtra("Type", session?.data?.type)
        paymentInitiator.putExtra("Token", session?.data?.token)
        paymentInitiator.putExtra("OrderID", orderId)
        startActivityForResult(paymentInitiator, 1)
    }

    /**
     * Internet package invoice. With autoPayWithCredit and enough credit, it pays through
     * onPayWithCredit and shows no sheet. Too little credit shows a message, and the sheet
     * follows.
     */
    override fun showDescription(
        request: PackageRequest,
        info: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        this.request = request
        purchaseInfo = info
        this.setting = setting

        // A null info or null data skips auto-pay entirely, and the sheet is shown.
        if (setting.autoPayWithCredit && info != null) {
            info.data?.let {
                if (it.isCreditEnabled) { // Credit Enabled
                    if (it.hasEnoughCredit) {
                        onPayWithCredit()
                        return
                    } else {
                        setPosition(R.string.not_enough_credit)
                    }
                }
            }
        }

        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(getString(R.string.buy_internet_package))
            .bindPaymentInfo(info, presenter?.hasPendingRequest() ?: false)
            .setCreditEnabled(info?.data?.isCreditEnabled ?: false)
            .setCredit(
                info?.data?.hasEnoughCredit ?: true,
                info?.data?.creditAmount ?: "",
                info?.data?.creditMessage ?: ""
            )
            .addItem(DetailRow(getString(R.string.package_label),
                value = request.internetPackage?.title))
            .addItem(DetailRow(getString(R.string.price), isPrice = true,
                price = request.amount.formatPriceWithSizesDefault()))
            .show()
    }

    /**
     * Clears loading state through showLoading first, then remembers the new button; null is
     * allowed.
     */
    fun setActionButton(button: MaterialButton?) {
        showLoading()
        // A different button replacing the current one has its loading state reset too. Setting
        // the same button again skips this.
        if (actionButton != button) actionButton?.let { it.setButtonLoading(null) }
        actionButton = button
    }

    /**
     * Generic invoice receipt: code, rrn, payment system, status and amount, with the close button
     * visible.
     */
    fun showTransactionInvoice(transaction: Transaction?) {
        presenter?.onTransactionComplete()
        TransactionResultSheet(this)
            .setTransaction(transaction)
            .setCloseButtonVisible(true)
            .setButtonListener(this)
            .addDetailRow(
                DetailRow(
                    getString(R.string.transaction_code),
                    value = transaction?.transactionCode
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.transaction_rrn),
                    value = transaction?.rrn
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.transaction_payment_system),
                    value = transaction?.paymentSystem,
                    textBold = true
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.transaction_status),
                    value = transaction?.status?.title,
                    textBold = true
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.transaction_amount),
                    isPrice = true,
                    price = transaction?.amount?.formatPriceWithSizesDefault()
                )
            )
            .show2()

        // onTransactionComplete runs here a second time, after the sheet has been shown.
        presenter?.onTransactionComplete()

    }

    /**
     * Product pre-invoice. Only purchaseInfo is stored here; request and setting keep their
     * earlier values. The sheet can be cancelled.
     */
    open fun showPurchaseResult(
        request: ProductReserveRequest,
        result: PaymentUrlResponse
    ) {
        purchaseInfo = result
        if (result.isSuccess) {
            PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle("پیش فاکتور خرید کالا")
                .setCancelable(true)
                .bindPaymentInfo(result, presenter?.hasPendingRequest() ?: false)
                .setCreditEnabled(result.data?.isCreditEnabled ?: false)
                .setCredit(
                    result.data?.hasEnoughCredit ?: true,
                    result.data?.creditAmount ?: "",
                    result.data?.creditMessage ?: ""
                )
                .addItem(
                    DetailRow(
                        getString(R.string.transaction_amount),
                        isPrice = true,
                        price = result.data?.run {
                            // The amount is truncated to an Int and divided by 10 with integer
                            // division before formatting, so 125005 gives 12500.
                            amount?.toInt()?.div(10)?.toString()?.formatPriceWithSizesDefault()
                        }
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.postage),
                        isPrice = true,
                        price = result.data?.run {
                            postage?.div(10)?.toString()?.formatPriceWithSizesDefault()
                        }
                    )
                )
                .show()
        } else {
            // A failed result shows its description, if any, in place of the sheet.
            result.description?.let { showNotFound(it) }
        }
    }

    /**
     * Receipt that showTransaction uses for bills that are not special. It reads mobile and
     * operator from details.topUp and shows a success state. A null transaction shows nothing.
     */
    open fun showTransactionDetail3(
        transaction: Transaction?
    ) {
        presenter?.onTransactionComplete()
        transaction?.let {
            TransactionResultSheet(this)
                .setTransaction(it)
                .setButtonListener(this)
                .setCloseButtonVisible(true)
                .setSuccessState(true)
                .setShowHeader(false)
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_code),
                        value = it.transactionCode
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.mobile_number),
                        value = it.details?.topUp?.mobile
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_operator),
                        value = it.details?.topUp?.operator
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_rrn),
                        value = it.rrn
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_payment_system),
                        value = it.paymentSystem,
                        textBold = true
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_status),
                        value = it.status?.title,
                        textBold = true
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.result_purchase_amount),
                        isPrice = true,
                        price = it.amount?.formatPriceWithSizesDefault()
                    )
                )
                .show2()
        }
    }

    /**
     * Only logs here and shows no sheet.
     */
    override fun showBillInfoDetail(
        request: BillInfoRequest,
        callback: BillInfoCallback?
    ) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showBillInfoDetail")
    }

    open fun disableView(view: View) {
        if (view.isEnabled) view.isEnabled = false
    }

    open fun enableView(view: View) {
        if (!view.isEnabled) view.isEnabled = true
    }

    /**
     * Resolves resId and shows it through showToast, so it ends in the custom snackbar like the
     * other message methods.
     */
    override fun setPosition(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * Passes the message straight to showToast.
     */
    override fun showWarning(message: String) {
        showToast(message)
    }

    /**
     * Sets the process default Locale, then applies the locale to a new Configuration through
     * updateConfiguration. It uses a LocaleList on API 24 and later, and setLocale below that.
     */
    fun setLanguage(language: String) {
        val locale = Locale(language) //Set New Locale
        Locale.setDefault(locale)
        val configuration = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.setLocale(locale)
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Opens a chooser for a plain-text share, with a fixed subject and a fixed chooser title.
     */
    open fun shareText(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "به اشتراک گذاری در: "
        )
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(shareIntent, "ارسال برای: "))
    }

    /**
     * Sends the stored purchaseInfo to the presenter's showPaymentResult. The invoice methods that
     * pay automatically call this before any sheet is built.
     */
    override fun onPayWithCredit() {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onPayWithCreditClick")
        presenter?.showPaymentResult(purchaseInfo)
    }

    /**
     * Acts only when this activity is a RefundActivity, and navigates in its refundNavHost to the
     * refund screen for the order.
     */
    override fun onDownloadPdf(transaction: Transaction?) {
        transaction?.let { info ->
            if (this is RefundActivity) {
                // The direction is "departure" when the ticket has a departure part, and "return"
                // otherwise, including when the flight details are missing.
                val id = info.orderId
                val direction = info.details?.flight?.ticket?.departure?.let {
                    "departure"
                } ?: "return"

                RefundTicketDirections
                    .actionMyTicketFragmentToRefund(id, direction)
                    .also {
                        // The navigation target lives in the refundNavHost host, which is
                        // why this is limited to RefundActivity.
                        NavigationHelper.findNavController(
                            this,
                            R.id.refundNavHost
                        ).navigate(it)
                    }
            }
        }
    }

    /**
     * Add-credit invoice: stores the fields, then shows a cancellable sheet with the requested
     * credit as its only amount row.
     */
    override fun showAddCreditInvoice(
        request: CreditRequest,
        info: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showAddCreditInvoice")
        this.request = request
        purchaseInfo = info
        this.setting = setting
        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(request.title)
            .setCancelable(true)
            .bindPaymentInfo(info, presenter?.hasPendingRequest() ?: false)
            .setCreditEnabled(info?.data?.isCreditEnabled ?: false)
            .setCredit(
                info?.data?.hasEnoughCredit ?: true,
                info?.data?.creditAmount ?: "",
                info?.data?.creditMessage ?: ""
            )
            .addItem(DetailRow(getString(R.string.transaction_amount), isPrice = true,
                price = request.credit.formatPriceWithSizesDefault()))
            .show()
    }

    /**
     * Top-up invoice. It uses the same auto-pay rule as showDescription: enough credit pays at
     * once and shows no sheet.
     */
    override fun showTopUpInvoice(
        request: MobileTopUpTransactionRequest,
        info: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showTopUpInvoice")
        this.request = request
        purchaseInfo = info
        this.setting = setting

        // A null info or null data skips auto-pay, and the sheet is shown.
        if (setting.autoPayWithCredit && info != null) {
            info.data?.let {
                if (it.isCreditEnabled) { // Credit Enabled
                    if (it.hasEnoughCredit) {
                        onPayWithCredit()
                        return
                    } else {
                        setPosition(R.string.not_enough_credit)
                    }
                }
            }
        }

        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(request.title)
            .setCreditEnabled(info?.data?.isCreditEnabled ?: false)
            .bindPaymentInfo(info, presenter?.hasPendingRequest() ?: false)
            .setCredit(
                info?.data?.hasEnoughCredit ?: true,
                info?.data?.creditAmount ?: "",
                info?.data?.creditMessage ?: ""
            )
            .apply {
                // A direct top-up shows mobile, amount and operator; any other top-up shows only
                // the amount. The amount is data.amount truncated to an Int and divided by 10 with
                // integer division, so 50005 gives 5000.
                if (request.isDirect) {
                    addItem(DetailRow(getString(R.string.mobile_label), value = request.mobile?.phoneNumber))
                        .addItem(
                            DetailRow(
                                getString(R.string.charge_amount),
                                isPrice = true,
                                price = info?.data?.amount?.toInt()?.div(10)?.toString()
                                    ?.formatPriceWithSizesDefault()
                            )
                        )
                        .addItem(DetailRow(getString(R.string.operator_label), value = request.transportStatus()))
                } else {
                    addItem(
                        DetailRow(
                            getString(R.string.charge_amount),
                            isPrice = true,
                            price = info?.data?.amount?.toInt()?.div(10)?.toString()
                                ?.formatPriceWithSizesDefault()
                        )
                    )
                }
            }
            .show()
    }

    /**
     * Net-package invoice. It auto-pays when setting.isEnabled is true and the details have credit
     * enabled and enough credit.
     */
    override fun showReserve(request: NetPackageRequest, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.request = request
        this.purchaseInfo = purchaseInfo
        this.setting = setting

        // Without enough credit a message is shown, and the code falls through to the sheet.
        if (setting.isEnabled && purchaseInfo?.details !== null && purchaseInfo.details?.creditEnabled == true) {
            if (purchaseInfo.details!!.hasCredit) {
                onPayWithCredit()
                return
            } else setPosition(R.string.pay_text)
        }

        // The sheet is built only when details exist, so a response without details shows nothing.
        // The amount row casts getRequest() to NetPackageRequest, which holds because request was
        // set to one at the top of this method.
        purchaseInfo?.details?.let {
            PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(request.title)
                .setCreditEnabled(it.creditEnabled)
                .bindPaymentInfo(purchaseInfo, loadingView?.hasPendingRequest() ?: false)
                .setCredit(it.hasCredit, it.creditDescription ?: "", it.creditDetail ?: "")
                .addItem(DetailRow(getString(R.string.activation_code), null, request.description, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addItem(DetailRow(getString(R.string.recipient), null, request.mobile?.phoneNumber, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addItem(
                        DetailRow(getString(R.string.amount),
                                null,
                                null,
                                isBold = false,
                                isBottomDivided = false,
                                isLast = true,
                                spannableValue = ((getRequest() as NetPackageRequest).priceToman())?.formatPriceWithSizesDefault(),
                                typeFaceRes = null)
                ).show()
        }
    }

    /**
     * Summary receipt: operation title, price, tracking code, description, status and remaining
     * amount, in that order.
     */
    open fun showTransactionSummary(transaction: Transaction?) {
        presenter?.onTransactionComplete()
        TransactionResultSheet(this)
                .setTransaction(transaction)
                .setButtonListener(this)
                .addDetailRow(DetailRow(getString(R.string.operation_type), null, transaction?.title, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addDetailRow(DetailRow(getString(R.string.price), null, transaction?.transactionDetail?.detailItem?.value, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addDetailRow(DetailRow(getString(R.string.tracking_code), null, transaction?.trackingCode, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addDetailRow(DetailRow(getString(R.string.description), null, transaction?.description, isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))
                .addDetailRow(DetailRow(getString(R.string.status), null, transaction?.status?.statusText, isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))
                .addDetailRow(DetailRow(getString(R.string.remaining_amount), null, null, isBold = false, isBottomDivided = false, isLast = true, spannableValue = transaction?.insuranceRights?.formatPriceWithSizesDefault(), typeFaceRes = null))
                .show2()
    }

    /**
     * Both this and showMessage2 pass through to showSnackBar. type becomes the action text
     * resource, and the action appears only when type is nonzero.
     */
    open fun showMessageById(resId: Int, type: Int, callback: Callback) = showMessage2(getString(resId), type, callback)

    open fun showMessage2(message: String, type: Int, callback: Callback) = showSnackBar(message, type, callback)

    /**
     * Only request code 1, from showMessageList, is handled; resultCode is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onActivityResult $resultCode ${requestCode == 1}")
        super.onActivityResult(requestCode, resultCode, data)
        // No data or no stored session shows an error. Otherwise the intent is checked for errors,
        // and the presenter gets the stored purchaseInfo and session.
        if (requestCode == 1) {
            if (data == null || currentSession == null)
                showErrorCode(R.string.payment_taken_less_than_one_minute)
            else {
                handleMplIntentResponse(requestCode, data)
                presenter?.handleResult(purchaseInfo, currentSession)
            }
        }
    }

    /**
     * The order of steps matters. Locale, window feature and bar colours are set before
     * super.onCreate, and requestFeature must come before any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        forceEnglishLocale()

        if (Build.VERSION.SDK_INT >= 21) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }

        // The status and navigation bars are recoloured, with dark icons off, on every screen
        // except LandingActivity.
        if (this !is LandingActivity) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.line_primary))
            setNavigationBarColor(ContextCompat.getColor(this, R.color.line_primary))
            setLightStatusBar(false)
            setLightNavigationBar(false)
        }

        val isAuth = this is AuthActivity
        try {
            // A failing session reset is logged and does not stop the screen from being created.
            resetSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // super.onCreate runs only after the session reset, so subclasses' onCreate code runs
        // after it too.
        super.onCreate(savedInstanceState)

        // 0 is View.LAYOUT_DIRECTION_LTR, so the window is laid out left-to-right whatever the
        // locale.
        window.decorView.setLayoutDirection(0)
        // The keyboard starts hidden, and the window resizes when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        analytics = FirebaseAnalytics.getInstance(this)

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * A toast that exists is cancelled three seconds later from a posted runnable. The runnable
     * holds its own reference to this activity.
     */
    override fun onDestroy() {
        if (toast != null) {
            val activity = this
            Handler().postDelayed({ cancelToast(activity) }, 3000)
        }
        super.onDestroy()
    }

    /**
     * Unregisters the network callback. The exception thrown when it was never registered (always
     * the case below API 24, where the callback is null) is swallowed. Then it closes the loading
     * dialog.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (networkCallback != null) connectivityManager?.unregisterNetworkCallback(networkCallback!!)
            }
        } catch (e: Exception) {
        }

        // Pausing always drops the blocking loading dialog, so it does not carry over to another
        // screen.
        hideLoadingDialog()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Both codes act only when the first requested permission is external-storage write
            // and it was granted. This one downloads the image for the stored transaction.
            10001 -> {
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onDownloadImage(transaction)
                return
            }
            10002 -> {
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onButtonClick(pendingIdentifier)
                return
            }
        }
    }

    /**
     * After a gateway visit, with connected set by onPayWithGateway, this asks the presenter about
     * purchaseInfo's transaction id, or an empty id when it is absent. It then clears the flag so
     * the check runs only once.
     */
    override fun onResume() {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onResume $connected , ${request != null} , ${purchaseInfo != null}")
        super.onResume()

        if (connected && request != null && purchaseInfo != null) {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity fetch transaction ${presenter != null}")
            presenter?.showMessage(purchaseInfo?.details?.transactionId ?: "")
            connected = false
        }

        // Registers the network callback on API 24 and later, matching the unregister in onPause,
        // so the no-network dialog reacts only while the screen is in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (networkCallback != null) connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Insurance purchase invoice built from myInsuranceItem. The secondary button is hidden, and
     * the credit texts default to empty.
     */
    override fun showPayment(request: InsuranceRequest, myInsuranceItem: MyInsuranceItem, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = purchaseInfo
        this.request = request
        this.setting = setting

        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(getString(R.string.insurance_purchase))
            .bindPaymentInfo(purchaseInfo, presenter?.hasPendingRequest() ?: false)
            .setCreditEnabled(purchaseInfo?.details?.creditEnabled ?: false)
            .setCredit(purchaseInfo?.details?.hasCredit ?: false, purchaseInfo?.details?.creditDescription ?: "", purchaseInfo?.details?.creditDetail ?: "")
            .setShowSecondaryButton(false)
            .addItem(DetailRow(getString(R.string.choose_insurer), null, myInsuranceItem.insureCompanyName, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            .addItem(DetailRow(getString(R.string.insurance_title), null, myInsuranceItem.mainTitle, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            .addItem(DetailRow(getString(R.string.payable_amount), null, null, isBold = false, isBottomDivided = false, isLast = true, spannableValue = myInsuranceItem.waitingTransactionAmount.formatPriceSpannableDefault(), typeFaceRes = null))
            .addItem(DetailRow(getString(R.string.insurance_purchase_tracking_code), null, myInsuranceItem.receiptId.toString(), isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))
            .show()
    }

    /**
     * Insurance receipt used for detail-list transactions. The insurance rows come first because
     * they are added inside apply, before the common tracking, description, status and price rows.
     */
    private fun showTransactionDetails(transaction: Transaction) {
        presenter?.onTransactionComplete()
        val bottomSheetFragment = TransactionResultSheet(this).apply {
            // Each insurance row is added only when its value is present. The insurer name must
            // also be non-blank.
            if (!transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.insuredDetail?.insurerName.isNullOrBlank()) {
                addDetailRow(DetailRow("بیمه\u200cگذار", null, transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.insuredDetail?.insurerName, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }
            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.company?.name != null) {
                addDetailRow(DetailRow("شرکت بیمه", null, transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.company?.name, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }
            if (transaction.transactionDetail?.insuranceDetails?.insuranceType != null) {
                addDetailRow(DetailRow("نوع بیمه", null, transaction.transactionDetail?.insuranceDetails?.insuranceType, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }
            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.driverName != null) {
                addDetailRow(DetailRow("کاربری خودرو", null, transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.driverName, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }
            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.option?.vehicleSpecs != null) {
                addDetailRow(DetailRow("مشخصات خودرو", null, transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.option?.vehicleSpecs, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }
            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.modelYear != null) {
                addDetailRow(DetailRow("سال ساخت خودرو", null, transaction.transactionDetail?.insuranceDetails!!.insuranceInfo?.modelYear.toString(), isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }

            // The premium row is added only when insuranceRights is present.
            if (transaction.insuranceRights != null)
                addDetailRow(DetailRow("حق بیمه", null, null, isBold = false, isBottomDivided = false, isLast = true, spannableValue = transaction.insuranceRights?.formatPriceSpannableDefault(), typeFaceRes = null))


            if (transaction.transactionDetail?.insuranceDetails?.finalizeInfo?.issueDate != null)
                addDetailRow(DetailRow("تاریخ سفارش", null, transaction.transactionDetail?.insuranceDetails!!.finalizeInfo?.issueDate, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.durationMonths != null)
                addDetailRow(DetailRow("مدت اعتبار", null, transaction.transactionDetail?.insuranceDetails!!.insuranceInfo?.durationMonths.toString() + " ماهه", isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.installmentCount != null)
                addDetailRow(DetailRow("سقف تعهدات", null, null, isBold = false, isBottomDivided = false, isLast = true, spannableValue = transaction.transactionDetail?.insuranceDetails!!.insuranceInfo?.installmentCount.toString().formatPriceSpannableDefault(), typeFaceRes = null))

        }.setTransaction(transaction)
            .setButtonListener(this)
            .setShowHeader(false).setButtonsHidden(false)
            .addDetailRow(DetailRow(getString(R.string.tracking_code), null, transaction.trackingCode, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = R.font.iran_sans_mobile_bold))
            .addDetailRow(DetailRow(getString(R.string.description), null, transaction.description, isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))
            .addDetailRow(DetailRow(getString(R.string.status), null, transaction.status?.statusText, isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))
            .addDetailRow(DetailRow(getString(R.string.insurance_purchase_tracking_code), null, transaction.transactionDetail?.insuranceDetails?.priceText.toString(), isBold = false, isBottomDivided = true, isLast = false, typeFaceRes = null))

        bottomSheetFragment.show2()
    }

    override fun showNotFound(message: String) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity ,  showMessage($message)")
        showToast(message)
    }

    open fun showTransactionSummary2(transaction: Transaction?) {
        presenter?.onTransactionComplete()
        TransactionResultSheet(this)
            .setTransaction(transaction)
            .setButtonListener(this)
            .addDetailRow(DetailRow(getString(R.string.transaction_header), value = transaction?.title))
            .addDetailRow(DetailRow(getString(R.string.transaction_miscellaneous), value = transaction?.detail?.mobileInternetDetails?.phoneNumber))
            .addDetailRow(DetailRow(getString(R.string.amount), value = transaction?.amount, iconRes = R.drawable.ic_toman))
            .addDetailRow(DetailRow(getString(R.string.transaction_status), value = transaction?.description, isMultiLine = true))
            .addDetailRow(DetailRow(getString(R.string.badge_title), value = transaction?.status?.statusLabel, isMultiLine = true))
            .addDetailRow(DetailRow(getString(R.string.transaction_note), isSpannable = true, spannableValue = transaction?.note?.formatPriceWithSizesDefault()))
            .show2()
    }

    /**
     * Asks for confirmation first. Only the confirm button sends the identifier and the shared
     * pendingState LiveData to checkCardOwner.
     */
    override fun onDeleteTransaction(identifier: String) {
        AlertDialogBuilder(this)
            .setIconColor(getColorCompat(this, R.color.main_color))
            .setTitleRes(R.string.delete_transaction)
            .setButtonColor(getColorCompat(this, R.color.main_color))
            .setMessage(getString(R.string.remove_transaction_description))
            .setConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                override fun onConfirm() {
                    loadingView?.checkCardOwner(identifier, pendingState)
                }
            }).show()


    }

    /**
     * Third-party insurance invoice. receiptInfo and its expressAmount must be present, because
     * they are asserted with !!.
     */
    override fun showPaymentResult(requestThirdParty: PaymentRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = requestThirdParty
        this.setting = setting

        PurchaseDetailBottomSheet(this).setOnButtonClickListener(this)
            .setTitle(requestThirdParty.title)
            .bindPaymentInfo(paymentUrlResponse, presenter?.hasPendingRequest() ?: false)
            .setCreditEnabled(paymentUrlResponse?.stateDetails?.creditEnabled
                ?: false)
            .setCredit(
                paymentUrlResponse?.stateDetails?.creditSufficient
                    ?: false, paymentUrlResponse?.stateDetails?.creditAmount
                    ?: "", paymentUrlResponse?.stateDetails?.creditDescription
            ?: "")
            .setShowSecondaryButton(false)
            .addItem(DetailRow(getString(R.string.insurer), value = requestThirdParty.insuranceItem?.insureCompanyName))
            .addItem(DetailRow(getString(R.string.description), value = requestThirdParty.insuranceItem?.mainTitle))
            .apply {
                    // The express-price row appears only when expressAmount is above 0.
                    if (requestThirdParty.receiptInfo?.expressAmount!! > 0) {
                        this.addItem(DetailRow(getString(R.string.purchase_detail_insurance_price), isSpannable = true, spannableValue = "${requestThirdParty.receiptInfo!!.expressAmount}".formatPriceSpannableDefault()))
                    }
            }.addItem(
                DetailRow(
                    getString(R.string.urls_payment),
                    value = requestThirdParty.receiptInfo!!.run {
                        getString(if (this.hasInstallment) R.string.using_installments else R.string.cash)
                    }
                )
            ).addItem(DetailRow(getString(R.string.price_final), isSpannable = true, spannableValue = "${requestThirdParty.receiptInfo!!.finalPriceToman}".formatPriceSpannableDefault()))
            .addItem(DetailRow(getString(R.string.total_pay), value = "${requestThirdParty.totalAmount}", isMultiLine = true))
            .show()

    }

    /**
     * Clears loading state first, then calls toggleSoftInput. That call toggles rather than shows,
     * so calling it while the keyboard is up hides the keyboard.
     */
    open fun showKeyboard(editText: EditText) {
        showLoading()
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , showKeyboard")
        // get InputMethodManager to handle input method operations
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        // Check if InputMethodManager is not null
        if (imm != null) {
            // Use toggleSoftInput method to display soft keyboard
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            Logger.log("InputMethodManager is null")
        }
    }

    /**
     * Sets the field to null after dismissing, so getWalletInfo always builds a fresh dialog.
     */
    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * A contact picked for the field at [position]; screens that pick contacts show it.
     */
    override fun showWallet(event: InputEvent, position: Int) {}

    /**
     * Shows the blocking loading state. It clears the button's loading state, drops any existing
     * dialog, and then builds a non-cancellable one with AppUtils.createLoadingDialog.
     */
    override fun getWalletInfo() {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showLoading")
        showLoading()
        hideLoadingDialog()
        loadingDialog = AppUtils.createLoadingDialog(this)
        loadingDialog?.setCancelable(false)
    }

    /**
     * Special-bill receipt, with a success state and a visible close button. A null transaction
     * shows nothing.
     */
    open fun showTransactionDetail4(transaction: Transaction?) {
        presenter?.onTransactionComplete()
        transaction?.apply {
            TransactionResultSheet(this@BaseActivity)
                .setTransaction(transaction)
                .setButtonListener(this@BaseActivity)
                .setShowHeader(false)
                .setCloseButtonVisible(true)
                .setSuccessState(true)
                .addDetailRow(DetailRow(getString(R.string.transaction_header), value = transaction.title))
                .addDetailRow(DetailRow(getString(R.string.bill_id), value = transaction.detail?.billDetails?.billId))
                .addDetailRow(DetailRow(getString(R.string.bill_amount), value = transaction.detail?.billDetails?.billAmount))
                .apply {
                    // The payment-id row is added only when the stored request field is a
                    // BillRequest. Its value is that request's billId.
                    if (request is BillRequest) addDetailRow(DetailRow(getString(R.string.payment_id), value = (request as? BillRequest)?.billId))
                }
                .addDetailRow(DetailRow(getString(R.string.amount), value = transaction.amount))
                .addDetailRow(DetailRow(getString(R.string.transaction_status), value = transaction.description, isMultiLine = true))
                .addDetailRow(DetailRow(getString(R.string.badge_title), value = transaction.status?.statusLabel, isMultiLine = true))
                .addDetailRow(DetailRow(getString(R.string.bill_note), isSpannable = true, spannableValue = transaction.note?.formatPriceWithSizesDefault()))
                .show2()

        }
    }

    /**
     * Transfer receipt with the details layout hidden. A destination card saved for this
     * transaction's identifier takes priority over the number in the transaction's own details.
     */
    open fun showTransferDetail(transaction: Transaction?) {
        //saved cardNumber have transaction Identifier Id
        presenter?.onTransactionComplete()
        var destinationCardNumber: String? = null
        // The first saved card whose transactionIdentifier matches is used. With no match, or no
        // presenter, the transaction's own destination number fills both the value and the bank
        // logo.
        presenter?.getSavedDestinationCards()?.apply {
            destinationCardNumber = this.firstOrNull { it.transactionIdentifier == transaction?.identifier }?.destinationCardNumber
        }
        transaction?.apply {
            TransactionResultSheet(this@BaseActivity)
                .setTransaction(transaction)
                .setButtonListener(this@BaseActivity)
                .setCloseButtonVisible(true)
                .hideDetailsLayout()
                .setShowHeader(false)
                .addDetailRow(DetailRow(getString(R.string.transaction_header), value = transaction.title))
                .addDetailRow(DetailRow(getString(R.string.amount), value = transaction.amount))
                .addDetailRow(DetailRow(label = getString(R.string.text_transfer_amount), value = transaction.detail?.topUpDetails?.amount, iconRes = R.drawable.ic_toman))
                .addDetailRow(DetailRow(label = getString(R.string.title_source_card), value = transaction.detail?.topUpDetails?.cardNumber, logoRes = DebitCard.getBankLogo(transaction.detail?.topUpDetails?.cardNumber)))
                .addDetailRow(DetailRow(label = getString(R.string.text_transaction_to), value = transaction.detail?.topUpDetails?.phoneNumber, iconRes = R.drawable.ic_toman))
                .addDetailRow(DetailRow(label = getString(R.string.title_destination_card), value = destinationCardNumber ?: transaction.detail?.topUpDetails?.destinationCardNumber, logoRes = DebitCard.getBankLogo(destinationCardNumber ?: transaction.detail?.topUpDetails?.destinationCardNumber)))
                .addDetailRow(DetailRow(getString(R.string.transaction_status), value = transaction.description, isMultiLine = true))
                .addDetailRow(DetailRow(getString(R.string.badge_title), value = transaction.status?.statusLabel, isMultiLine = true))
                .addDetailRow(DetailRow(getString(R.string.tracking_code), isSpannable = true, spannableValue = transaction.note?.formatPriceWithSizesDefault()))
                .show2()
        }
    }

    /**
     * On confirm this opens AuthActivity and finishes this screen. Dismissing the dialog does
     * nothing.
     */
    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , showMustLoginDialog comebackToThisActivityAfterLogin=$comebackToThisActivityAfterLogin")

        ConfirmDialog(this).setConfirmListener(object : ConfirmDialog.ConfirmDialogListener {

            override fun onConfirm() {
                // open_main_activity is the inverse of the argument, so asking to come back to
                // this screen after login sends false.
                startActivity(newIntent(this@BaseActivity, AuthActivity::class.java).putExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY", true).putExtra("open_main_activity", !comebackToThisActivityAfterLogin))
                finish()
            }
        }).show()
    }

    /**
     * Queued-withdrawal sheet with the error icon, red text, a fixed title and a fixed message.
     * Its rows are the item's title, the current time formatted by AppUtils.formatTimestamp, and
     * the amount from deleteLastDigit.
     */
    override fun showDetails(request: WithdrawalItem, queueCallback: QueueCallback?) {
        presenter?.onTransactionComplete()
        val sheet = TransactionResultSheet(this)
            .setShowHeader(false)
            .setCloseButtonVisible(true)
            .setTransaction(null)
            .setUseTransactionTitle(false)
            .setShowHeader(false)
        sheet.setErrorMessage(getString(R.string.in_the_queue_to_do_description))
        sheet.setTitle(getString(R.string.in_the_queue_to_do))
        sheet.setIconRes(R.drawable.icon_error)
        sheet.setTextColorRes(R.color.red)
        sheet.setButtonListener(this)
            .addDetailRow(DetailRow(label = getString(R.string.transaction_name), value = request.title))
            .addDetailRow(DetailRow(label = getString(R.string.amount), value = AppUtils.formatTimestamp(getTimestamp())))
        sheet.addDetailRow(DetailRow(label = getString(R.string.transaction_amount), isSpannable = true, spannableValue = request.deleteLastDigit().formatPriceWithSizesDefault()))
            .show2()
    }

    /**
     * An explicitly unsuccessful status shows an error and stops. A null status passes. A null
     * transaction does nothing.
     */
    override fun onDownloadImage(transaction: Transaction?) {
        Logger.log("onDownloadTicketClick $transaction")
        transaction?.apply {
            // The check is == false, so only a status whose successful flag is false blocks the
            // download; a null status or null flag does not.
            if (status?.successful == false){
                showErrorCode(R.string.error_generate_receipts)
                return
            }
            // With the permission, the presenter builds the receipt. Without it, the transaction
            // is stored for onRequestPermissionsResult, which calls this again after a grant.
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.log("${loadingView}")
                loadingView?.showTransactionResult(this)
            } else {
                this@BaseActivity.transaction = this@apply
                // 10001 is the request code of the storage permission
                requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10001)
            }
        }

    }

    /**
     * Downloads the url as a PDF under a fixed file name, with a title from a string resource. A
     * null url shows an error instead.
     */
    override fun showAlertWithAction(identifier: String, url: String?) {
        if (url == null) {
            showErrorCode(R.string.error_download_file)
            return
        }
        Uri.parse(url).apply {
            downloadFile(this, getString(R.string.mehr_dana_signup_form_pdf), "", "mehr-dana.pdf")
        }

    }

    /**
     * Shows the no-network dialog. It is built once and reused: an existing dialog is shown again
     * only if it is hidden.
     */
    override fun retry() {
        if (loadingDialog2 != null) {
            if (!loadingDialog2!!.isShowing) {
                loadingDialog2!!.show()
            }
            return
        }
        // The left button dismisses the dialog, the middle one opens the data settings and the
        // right one the Wi-Fi settings. The dialog cannot be cancelled, so these buttons, or a
        // regained network, are the only way to close it.
        val dialogBinding: ThreeButtonBinding = ThreeButtonBinding.inflate(getLayoutInflater(), null, false)
        val dialogRoot: View = dialogBinding.getRoot()
        loadingDialog2 = DensityUtils.createDialog(this, dialogRoot)
        loadingDialog2?.setCancelable(false)
        dialogBinding.leftButton.setOnClickListener(View.OnClickListener { view: View ->
            onRetryDismissClick(
                this,
                view
            )
        })
        dialogBinding.middleButton.setOnClickListener(View.OnClickListener { view: View ->
            openDataSettings(
                this,
                view
            )
        })
        dialogBinding.rightButton.setOnClickListener(View.OnClickListener { view: View ->
            openWifiSettings(
                this,
                view
            )
        })
        loadingDialog2?.show()
    }

    /**
     * Treats type as a string resource id and shows it through showErrorCode.
     */
    override fun setSelectedTab(type: Int) {
        showErrorCode(type)
    }

    /**
     * Resends the stored request to the presenter call for its runtime type. The first matching
     * is-check wins, and a null request or an unlisted type does nothing.
     */
    override fun onCloseRequested() {
        request?.let {
            when (it) {
                is MobileTopUpTransactionRequest -> {
                    Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick is MobileTopUpTransactionRequest")
                    loadingView?.requestTopUp(it)
                }

                is NetPackageRequest -> {
                    loadingView?.showList(it)
                }

                is BillInfoRequest -> {
                    loadingView?.showDialog(it, getPaymentListener())
                }

                is BillRequest -> {
                    loadingView?.requestBill(it, getPaymentConfig())
                }

                is PackageRequest -> {
                    loadingView?.showInvoice(it)
                }

                is CreditRequest -> {
                    loadingView?.showAlert(it)
                }

                is WithdrawalItem -> {
                    loadingView?.showTransferReceipt(it)
                }
            }
        }
    }

    /**
     * A non-blank url is opened at once. Otherwise the stored response's gateways decide: more
     * than one opens a picker, and zero or one opens data.paymentUrl, or an empty string when it
     * is absent.
     */
    override fun onPayWithGateway(url: String) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onInternetPayingClick")
        if (!url.isBlank()) {
            connected = true
            showAlert(url, setting?.isDirectPayment ?: false)
            return
        }
        // connected is set on every path that opens a page, in the picker only once an item is
        // tapped, so onResume checks the result on return.
        val items = purchaseInfo?.data?.gateways?.items
        // more than one gateway: let the user choose
        if ((items?.size ?: 0) > 1)
            SelectionBottomSheet(this)
                .setTitle(getString(R.string.select_payment_gateway))
                .setItems(purchaseInfo!!.data!!.gateways!!.items)
                .setOnItemClickListener(object : SelectionBottomSheet.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // The url is read again from the stored response at the tapped position
                        // with !!, so purchaseInfo must still hold the same gateways when the item
                        // is tapped.
                        connected = true
                        showAlert(
                            getPurchaseInfo()!!.data!!.gateways!!.items[position].url,
                            setting?.isDirectPayment ?: false
                        )
                    }
                })
                .show()
        else {
            connected = true
            showAlert(purchaseInfo?.data?.paymentUrl ?: "", setting?.isDirectPayment ?: false)
        }
    }

    /**
     * Product receipt: description, reference number, tracking code, status and price, followed by
     * optional product rows, each added only when its value is present.
     */
    open fun showTransactionDetails2(transaction: Transaction) {
        presenter?.onTransactionComplete()
        val resultSheet = TransactionResultSheet(this)
            .setTransaction(transaction)
            .setCloseButtonVisible(false)
            .setButtonsHidden(false)
            .setCloseButtonVisible(false)
            .setShowHeader(false)
            .setButtonListener(this)

        resultSheet.addDetailRow(
            DetailRow(
                title = getString(R.string.text_trans_title),
                value = transaction.description
            )
        )

        resultSheet.addDetailRow(
            DetailRow(
                title = getString(R.string.text_trans_no),
                value = transaction.referenceNumber
            )
        )
        resultSheet.addDetailRow(
            DetailRow(
                title = getString(R.string.text_trans_id),
                value = transaction.trackingCode,
                hasBottomBorder = true
            )
        )
        resultSheet.addDetailRow(
            DetailRow(
                title = getString(R.string.text_trans_status),
                value = transaction.status?.label,
                hasBottomBorder = true
            )
        )
        resultSheet.addDetailRow(
            DetailRow(
                title = getString(R.string.text_trans_amount),
                isSpannable = true,
                spannableValue = transaction.price?.let { formatPriceWithSizesDefault(it) }
            )
        )

        // The product value is divided by 10 before formatting. The row is skipped when the
        // formatter returns null.
        transaction.detail?.product?.value?.let {
            val value = (it / 10).toString()
            val formattedPrice = formatPriceSpannableDefault(value)
            if (formattedPrice != null)
                resultSheet.addDetailRow(
                    DetailRow(
                        title = getString(R.string.label_price),
                        isSpannable = true,
                        spannableValue = formattedPrice
                    )
                )
        }

        transaction.detail?.product?.codeInfo?.code?.let {
            resultSheet.addDetailRow(
                DetailRow(
                    title = getString(R.string.label_card_code),
                    value = it
                )
            )
        }

        transaction.detail?.product?.codeInfo?.expireDate?.let {
            try {
                // The quoted 'Z' is matched as a literal letter, not a zone, so the time zone is
                // set to UTC explicitly. Milliseconds must be present; any mismatch
                // throws and only the expiry row is left out.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val d = sdf.parse(it)
                val string = AppUtils.formatPersianDateNumeric(d)
                resultSheet.addDetailRow(
                    DetailRow(
                        title = getString(R.string.expire_date),
                        value = string
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        transaction.detail?.product?.items?.forEach {
            // Brackets in each item's result text are replaced with spaces, so a list result
            // prints without them.
            var result = it.result.toString()
            result = result.replace(']', ' ')
            result = result.replace('[', ' ')
            resultSheet.addDetailRow(
                DetailRow(
                    title = it.title, value = result
                )
            )
        }

        // The colour names are joined through List.toString, and its brackets become spaces: [red,
        // blue] shows as " red, blue ". An empty list adds no row.
        transaction.detail?.product?.colors?.map { it.name }?.let {
            if (it.isNotEmpty()) {
                var string = it.toString()
                string = string.replace(']', ' ')
                string = string.replace('[', ' ')
                resultSheet.addDetailRow(
                    DetailRow(
                        title = getString(R.string.label_size_colors),
                        value = string
                    )
                )
            }
        }
        resultSheet.show2()
    }

    /**
     * Clears loading state first. A new snackbar is built only when none is showing; while one is
     * visible, the new message is dropped, not queued.
     */
    fun showSnackBar(message: String, actionText: Int, callback: Callback?) {
        showLoading()
        val currentSnackbar = snackbar
        // A snackbar that has finished and is no longer shown is replaced by a new one here.
        if (currentSnackbar == null || !currentSnackbar.isShown) {
            snackbar = Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
            val layout: FrameLayout = snackbar?.view as Snackbar.SnackbarLayout
            val layoutParams = layout.layoutParams as FrameLayout.LayoutParams
            layout.layoutParams = layoutParams
            // replace the default snackbar content with the custom layout
            layout.removeAllViews()
            val customView = View.inflate(this, R.layout.layout_custom_snackbar, null)
            val actionView = customView.findViewById<View>(R.id.snackbar_custom_action) as TextView
            val messageView = customView.findViewById<View>(R.id.snackbar_custom_message) as TextView
            messageView.text = message
            // The action is wired only when both a nonzero action text and a callback are given;
            // otherwise the action view keeps its layout defaults.
            if (actionText != 0 && callback != null) {
                actionView.setText(actionText)
                actionView.setOnClickListener { view -> onSnackbarActionClick(callback, this, view) }
            }
            messageView.setTextColor(ContextCompat.getColor(this, R.color.on_primary))
            actionView.setTextColor(ContextCompat.getColor(this, R.color.snackbar_action_text))
            actionView.typeface = FontUtils.getTypeface(this)
            messageView.typeface = FontUtils.getTypeface(this)
            // The default content was removed above, so the custom view inserted at index 0 is the
            // snackbar's only child.
            layout.addView(customView, 0)
            snackbar?.show()
        }
    }

    /**
     * Both checking and unchecking send the transaction to the presenter's addQuickAccess.
     */
    override fun onFavoriteChanged(transaction: Transaction?, checked: Boolean) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onAddQuickAccessClick ")
        presenter?.addQuickAccess(transaction)
    }

    /**
     * Opens IdentityVerificationActivity through ActivityIntents.createIntent.
     */
    override fun onAuthorizeRequested() {
        startActivity(ActivityIntents.createIntent(this, IdentityVerificationActivity::class.java))
    }

    /**
     * An empty hook that subclasses override for their own setup.
     */
    open fun setUp() {}

    override fun onPhoneNumberSelected(userPhoneNumber: InputEvent, position: Int) {}

    override fun showCart(response: UserInfoResponse?) {}

}
