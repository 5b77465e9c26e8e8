package ir.mimelin.android.ui.base.view

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.button.MaterialButton
import com.top.lib.mpl.view.PaymentInitiator
import g1.q_2
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.profile.sections.wallet.addCredit.view.AddCreditBottomSheet
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import app.model.AppSettings
import app.base.view.BaseView
import app.presenter.base3.MvpPresenter
import sheets.SelectionSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import rows.DetailRow
import app.ui.ext.Logger
import utils.NetworkUtil
import utils.formatPriceSpannableDefault
import utils.getButtonFrame
import utils.hideLoading
import session.SessionManager
import billing.BillInfoRequest
import app.withdrawal.ActionData
import app.withdrawal.CreditRequest
import app.withdrawal.PackageRequest
import app.withdrawal.InquiryRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PaymentUrlResponse
import payment.MplRequest
import java.io.File
import java.util.Random

@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity(), BaseView, PurchaseDetailBottomSheet.ButtonClickListener, TransactionResultSheet.OnButtonClickListener, TransactionSheet.TransactionListener, SelectionSheet.SelectionListener {
    var actionButton: MaterialButton? = null
    var loadingDialog: Dialog? = null
    lateinit var connectivityManager: ConnectivityManager
    lateinit var setting: AppSettings
    private var purchaseInfo: PaymentUrlResponse? = null
    var currentSession: MplRequest? = null
    var presenter: MvpPresenter<*>? = null
    /**
     * Created on first access.
     */
    val pendingState: q_2<Pair<String, Boolean>> by lazy { q_2<Pair<String, Boolean>>() }
    private var request: ActionData? = null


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
            .addItem(DetailRow(title = getString(2131952311), info = requestBody.serviceInfo?.serviceName))
            .addItem(DetailRow(title = getString(2131951828), info = requestBody.serviceInfo?.providerName))
            .apply {
                // priceInfo and its fee must be non-null here. The fee row is added only for a
                // positive fee.
                if (requestBody.priceInfo?.fee!! > 0)
                    addItem(DetailRow(getString(2131952145), amount = requestBody.priceInfo?.fee.toString().formatPriceSpannableDefault(), isNumber = true))
            }
            .addItem(DetailRow(getString(2131952641), info = getString(if (requestBody.priceInfo?.isAvailable!!) 2131952306 else 2131951841)))
            .addItem(DetailRow(title = getString(2131952173), amount = requestBody.priceInfo?.totalPrice.toString().formatPriceSpannableDefault(), isNumber = true))
            .addItem(DetailRow(title = getString(2131952719), info = requestBody.referenceNumber.toString(), isCopyable = true))
            .show()
    }

    override fun dismissDialog() {
        // Token and user info are cleared before the auth screen opens. With no presenter nothing
        // is cleared, and the case is only logged.
        presenter?.run {
            clearToken()
            clearUserInfo()
        }

        if (presenter == null) {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openActivityOnTokenExpire mPresenter is null")
        }

        Intent(this@BaseActivity, AuthActivity::class.java)
            .apply {
                // With CLEAR_TOP and SINGLE_TOP, an AuthActivity already in the task has the
                // activities above it cleared and receives this intent, rather than a second copy
                // being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("extra_page_action", 2)
            }
            .run {
                startActivity(this)
                finish()

                Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openActivityOnTokenExpire")
            }
    }

    override fun onIncreaseCredit(creditNeedsToIncrease: String) {
        val submitCredit = AddCreditBottomSheet(this)
        submitCredit.setCurrentCredit(creditNeedsToIncrease)
        submitCredit.setActionDoneListener {
            hideLoadingDialog()
        }
        submitCredit.setOnPayClickListener { amount ->
            submitCredit.dismiss()
            presenter?.increaseCredit(amount)
        }
        submitCredit.showDialog()
    }

    @TargetApi(23)
    fun hasPermission(permission: String): Boolean {
        // Below API 23 permissions are granted at install time, so this always reports true there.
        return Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun showLoading() {

        // Removes the button frame from its parent before calling hideLoading.
        actionButton?.run {
            getButtonFrame().let {
                (it?.parent as? ViewGroup)?.removeView(getButtonFrame())
                hideLoading(null)
            }
        }

        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity hideLoading")
        // The dialog is dismissed only while it is showing. Any exception from dismissing is
        // swallowed.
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

    open fun handleMplIntentResponse(requestCode: Int, data: Intent) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity handleMplIntentResponse resultCode=$requestCode")
        // Extras that are missing read as 0, which every branch treats as "nothing to report".
        // Request codes not listed are ignored.
        when (requestCode) {
            // A nonzero status shows the message. If the message is missing, an empty toast is
            // shown.
            1 -> {
                val status = data.getIntExtra("status", 0)
                if (status != 0) {
                    showToast(data.getStringExtra("message") ?: "")
                }
            }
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
            7 -> {
                val status = data.getIntExtra("status", 0)
                // Unlike codes 1 and 3, this shows nothing when the message is missing.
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

    fun resetSession() {
        SessionManager.reset(this)

    }

    override fun onRepeatTransaction(transaction: Transaction?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick")
        transaction?.run {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick transaction not null")

            var serializable: ActionData?

            when {
                isTopUp() -> {
                    serializable = details?.topUp?.request
                    serializable?.run {
                        // The transaction's price is written onto the stored request before it is
                        // repeated.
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
                    // A bill is repeated only when it is not recorded as paid. Its stored request
                    // must then be non-null.
                    if (details?.bill?.takeIf { it.isPaid } == null) {
                        serializable = details?.bill?.request
                        loadingView?.showDialog(serializable!!, getPaymentListener())
                    }
                }
                isPackage() -> {
                    serializable = details?.packageInfo?.request
                    serializable?.run {
                        // A package transaction must carry a non-null referenceId here.
                        watermark = transaction.referenceId!!
                    }
                    loadingView?.showInvoice(serializable)
                }
                isCredit() -> {
                    serializable = CreditRequest()
                    // A missing referenceId becomes empty, and an empty watermark suppresses the
                    // alert.
                    serializable.watermark = transaction.referenceId ?: ""
                    if (serializable.watermark != "") {
                        loadingView?.showAlert(serializable)
                    }
                }
                isShop() -> {
                    startActivity(Intent(this@BaseActivity, ShopActivity::class.java).apply {
                        putExtra("idType", "product")
                        details?.product?.id?.run {
                            putExtra("id", this)
                        }
                    })
                }
            }
        } ?: run {
            // With no transaction, the request from getRequest() is dispatched by its runtime
            // type. Any other type does nothing.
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

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Copies the incoming configuration and pins fontScale to 1.0, so the system font-size
        // setting never scales this activity's text.
        val overrideConfiguration = Configuration(newBase?.resources?.configuration)
        overrideConfiguration.fontScale = 1.0f
        // applyOverrideConfiguration must run before the activity's resources are first used,
        // which is why it is done in attachBaseContext.
        applyOverrideConfiguration(overrideConfiguration)
    }

    @TargetApi(23)
    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        // Below API 23 no request is made and no permission result callback follows.
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions(permissions, requestCode)
    }

    fun shareImage(file: File, text: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= 24)
            try {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(applicationContext, "ir.mimelin.android.provider", file))
                // This assignment replaces any flags set earlier on the intent.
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

    override fun showMessageList(session: MplRequest?) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity openMplActivity")
        currentSession = session
        // nextInt(80001) returns 0..80000, so the order id falls in 10000..90000 inclusive, e.g. 0
        // gives 10000 and 80000 gives 90000.
        val orderId: Int = (Random().nextInt(80001) + 10000)
        val paymentInitiator = Intent(this, PaymentInitiator::class.java)
        paymentInitiator.putExtra("Type", session?.data?.type)
        paymentInitiator.putExtra("Token", session?.data?.token)
        paymentInitiator.putExtra("OrderID", orderId)
        // The payment result comes back under request code 1.
        startActivityForResult(paymentInitiator, 1)
    }

    companion object

    interface Callback {
        fun onAction()
    }
}
