package ir.mimelin.android.ui.base.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.base.view.BaseView
import com.google.firebase.analytics.FirebaseAnalytics
import compat.ColorCompat
import detail.DetailRow
import app.insurance3.MyInsuranceItem
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import mpl.MplRequest
import app.presenter.base3.MvpPresenter
import app.withdrawal.ActionData
import app.withdrawal.InsuranceRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PaymentUrlResponse
import app.model.AppSettings
import sheet.SelectionSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import app.ui.ext.Logger
import utils.formatPriceSpannableDefault
import utils.formatPriceWithSizesDefault
import utils.setLightNavigationBar
import utils.setLightStatusBar
import utils.setNavigationBarColor
import utils.setStatusBarColor

abstract class BaseActivity : AppCompatActivity(),
        BaseView,
        PurchaseDetailBottomSheet.ButtonClickListener,
        TransactionResultSheet.OnButtonClickListener,
        TransactionSheet.TransactionListener,
        SelectionSheet.SelectionListener {

    /**
     * These fields are set by showReserve and showPayment. They are read later in onResume and
     * onActivityResult, after the payment screen returns.
     */
    var currentRequest: ActionData? = null
    var purchaseInfo: PaymentUrlResponse? = null
    var setting: AppSettings? = null
    var transaction: Transaction? = null
    var presenter: MvpPresenter<*>? = null

    var currentSession: MplRequest? = null
    var analytics: FirebaseAnalytics? = null

    var toast: Toast? = null

    var pendingIdentifier: String = ""

    companion object

    interface Callback {
        fun onAction()
    }

    override fun showReserve(request: NetPackageRequest, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.currentRequest = request
        this.purchaseInfo = purchaseInfo
        this.setting = setting

        // Credit is offered only when settings enable it and the details say creditEnabled. With
        // credit available, payment goes straight to onPayWithCredit and no sheet is shown.
        // Without it, the position is set to the pay text and the sheet below is still shown.
        if (setting.isEnabled && purchaseInfo?.details !== null && purchaseInfo.details?.creditEnabled == true) {
            if (purchaseInfo.details!!.hasCredit) {
                onPayWithCredit()
                return
            } else setPosition(R.string.pay_text)
        }

        // No sheet appears when the payment details are null, even if the credit branch above did
        // not return.
        purchaseInfo?.details?.let {
            PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(request.title)
                .setCreditEnabled(it.creditEnabled)
                .bindPaymentInfo(purchaseInfo, getLoadingView()?.hasPendingRequest() ?: false)
                .setCredit(it.hasCredit, it.creditDescription ?: "", it.creditDetail ?: "")
                .addItem(DetailRow(getString(R.string.activation_code), null, request.description, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
                .addItem(DetailRow(getString(R.string.recipient), null, request.mobile?.text, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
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
     * The presenter is told of completion before the sheet is built. A null transaction still
     * shows the sheet, with empty values in every row.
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
     * The resource is resolved here, and the message ends up in a snackbar through showMessage2.
     */
    open fun showMessageById(resId: Int, type: Int, callback: Callback) = showMessage2(getString(resId), type, callback)

    open fun showMessage2(message: String, type: Int, callback: Callback) = showSnackbar(message, type, callback)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onActivityResult $resultCode ${requestCode == 1}")
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request code 1 need both returned data and a currentSession. If either is
        // missing, only the error string is shown and the presenter is not asked to handle the
        // result.
        if (requestCode == 1) {
            if (data == null || currentSession == null)
                showErrorCode(R.string.payment_taken_less_than_one_minute)
            else {
                // The intent response is handled before the presenter gets purchaseInfo and
                // currentSession.
                handleMplIntentResponse(resultCode, data)
                presenter?.handleResult(purchaseInfo, currentSession)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        forceEnglishLocale()

        if (Build.VERSION.SDK_INT >= 21) {
            // Window.requestFeature must come before any content is added, so this stays ahead of
            // super.onCreate and setContentView.
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }

        // LandingActivity keeps its own bar colors; every other screen gets dark-icon-free bars in
        // the primary line color.
        if (this !is LandingActivity) {
            setStatusBarColor(ColorCompat.getColor(this, R.color.line_primary))
            setNavigationBarColor(ColorCompat.getColor(this, R.color.line_primary))
            setLightStatusBar(false)
            setLightNavigationBar(false)
        }

        val isAuth = this is AuthActivity
        // A failure while resetting the session is printed and does not stop the activity from
        // being created.
        try {
            resetSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)

        // 0 is View.LAYOUT_DIRECTION_LTR. The decor view is laid out left to right whatever the
        // locale's direction.
        window.decorView.setLayoutDirection(0)
        // The keyboard starts hidden, and the window resizes rather than pans when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        analytics = FirebaseAnalytics.getInstance(this)

        // The safe cast leaves this null if the service is unavailable, so every use goes through
        // a null-safe call.
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    override fun onDestroy() {
        if (toast != null) {
            val activity = this
            // The cancel runs 3000 ms after destruction, and the posted lambda keeps a reference
            // to this activity until then.
            Handler().postDelayed({ cancelToast(activity) }, 3000)
        }
        super.onDestroy()
    }

    /**
     * Cleared in onResume once the pending transaction has been passed on.
     */
    var connected = false
    var connectivityManager: ConnectivityManager? = null

    override fun onPause() {
        super.onPause()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Unregistering runs from API 21, but registration only happens from API 24. On
                // 21–23 the callback may never have been registered, so any exception from
                // unregistering is swallowed here.
                if (networkCallback != null) connectivityManager?.unregisterNetworkCallback(networkCallback!!)
            }
        } catch (e: Exception) {
        }

        // Any loading dialog is dismissed whenever the activity leaves the foreground.
        hideLoadingDialog()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Both codes act only when the first requested permission is external-storage write.
            // This one downloads the image for the stored transaction.
            10001 -> {
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    onDownloadImage(transaction)
                return
            }
            10002 -> {
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // pendingIdentifier must be set before requesting code 10002, or the download
                    // runs with an empty identifier.
                    downloadWithStoragePermission(pendingIdentifier)
                return
            }
        }
    }

    override fun onResume() {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onResume $connected , ${currentRequest != null} , ${purchaseInfo != null}")
        super.onResume()

        // This runs once per set of the connected flag. It needs a pending request and purchase
        // info, and passes the transaction id, or an empty string when details are missing.
        // Clearing the flag stops a later resume from repeating it.
        if (connected && currentRequest != null && purchaseInfo != null) {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity fetch transaction ${presenter != null}")
            presenter?.showMessage(purchaseInfo?.details?.transactionId ?: "")
            connected = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Registered on every resume from API 24 and paired with the unregister in onPause, so
            // the callback is only active while the activity is in the foreground.
            if (networkCallback != null) connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun showPayment(request: InsuranceRequest, myInsuranceItem: MyInsuranceItem, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = purchaseInfo
        this.currentRequest = request
        this.setting = setting

        // Unlike showReserve, this sheet is always shown, even when the details are null. Credit
        // fields then fall back to false or empty strings, and pending state comes from the
        // presenter.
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
     * Insurance rows are added inside apply only when their value is present, so they always come
     * before the fixed tracking, description and status rows appended afterwards.
     */
    fun showTransactionDetails(transaction: Transaction) {
        presenter?.onTransactionComplete()
        val bottomSheetFragment = TransactionResultSheet(this).apply {
            // A blank insurer name is skipped as well as a null one.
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
                // The null check in the condition above means insuranceDetails is non-null when
                // the !! is reached.
                addDetailRow(DetailRow("سال ساخت خودرو", null, transaction.transactionDetail?.insuranceDetails!!.insuranceInfo?.modelYear.toString(), isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))
            }

            if (transaction.insuranceRights != null)
                addDetailRow(DetailRow("حق بیمه", null, null, isBold = false, isBottomDivided = false, isLast = true, spannableValue = transaction.insuranceRights?.formatPriceSpannableDefault(), typeFaceRes = null))


            if (transaction.transactionDetail?.insuranceDetails?.finalizeInfo?.issueDate != null)
                addDetailRow(DetailRow("تاریخ سفارش", null, transaction.transactionDetail?.insuranceDetails!!.finalizeInfo?.issueDate, isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.durationMonths != null)
                // For example, a durationMonths of 12 shows as "12 ماهه".
                addDetailRow(DetailRow("مدت اعتبار", null, transaction.transactionDetail?.insuranceDetails!!.insuranceInfo?.durationMonths.toString() + " ماهه", isBold = false, isBottomDivided = false, isLast = false, typeFaceRes = null))

            if (transaction.transactionDetail?.insuranceDetails?.insuranceInfo?.installmentCount != null)
                // The count is turned into a string and passed through the price formatter.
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

}
