package ir.mimelin.android.ui.base.view

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment.RoleState
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import databinding.DialogRoleStateBinding
import detail.DetailRow
import app.base.view.BaseView
import payment.BillInfo
import payment.BillPaymentInfo
import app.presenter.base3.MvpPresenter
import app.withdrawal.ActionData
import app.withdrawal.InsuranceRequest
import app.withdrawal.PaymentUrlResponse
import app.model.AppSettings
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import ticket.TransactionResult
import topup.BillRequest
import app.ui.ext.AppUtils
import util.createDialog
import util.formatPriceSpannableDefault
import util.formatPriceWithSizesDefault
import util.log

/**
 * Base for screens that open the purchase and transaction sheets. It is itself the listener for
 * their buttons, so it keeps the last request, payment response and settings for those callbacks
 * to read.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView,
    PurchaseDetailBottomSheet.ButtonClickListener,
    TransactionResultSheet.OnButtonClickListener,
    TransactionSheet.TransactionListener,
    DetailBottomSheet.OnButtonClickListener{

    private var request: ActionData? = null
    var purchaseInfo: PaymentUrlResponse? = null
    var detailCallback: BillInfo.BillInfoCallback? = null
    var dialogBuilder: BillPaymentInfo? = null
    private var setting: AppSettings? = null
    var snackbar: Snackbar? = null
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    companion object

    fun getPaymentListener(): BillInfo.BillInfoCallback? {
        return this.detailCallback
    }

    fun getPaymentConfig(): BillPaymentInfo? {
        return this.dialogBuilder
    }
    private var presenter: MvpPresenter<*>? = null

    fun getLoadingView(): MvpPresenter<*>? {
        return this.presenter
    }

    override fun openPaymentResult(
        request: BillRequest,
        billInfo: BillPaymentInfo?,
        purchaseInfo: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        // Stored before the sheet opens because the button callbacks on this activity read these
        // fields later, not the arguments.
        this.purchaseInfo = purchaseInfo
        this.request = request
        this.dialogBuilder = billInfo
        this.setting = setting

        PurchaseDetailBottomSheet(this).run {
            setOnButtonClickListener(this@BaseActivity)
            setTitle(request.getTitle())

            // With no presenter, the sheet is bound as if nothing is pending.
            bindPaymentInfo(purchaseInfo, this@BaseActivity.presenter?.hasPendingRequest() ?: false)

            setCreditEnabled(purchaseInfo?.details?.creditEnabled ?: false)
            // Missing details count as sufficient credit here, while showSuccess treats them as
            // insufficient.
            setCredit(
                purchaseInfo?.details?.creditSufficient ?: true,
                purchaseInfo?.details?.creditTitle ?: "",
                purchaseInfo?.details?.creditValue ?: ""
            )

            // toInt drops any fraction before formatting, so 12500.75 is shown as 12500.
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
            // The operator row appears only when the number is recognised as a mobile number.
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

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(Base.instance.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    override fun showSuccess(request: InsuranceRequest, purchaseInfo: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = purchaseInfo
        this.request = request
        this.setting = setting

        PurchaseDetailBottomSheet(this).run {
            setOnButtonClickListener(this@BaseActivity)
            setTitle(request.getTitle())

            bindPaymentInfo(purchaseInfo, this@BaseActivity.presenter?.hasPendingRequest() ?: false)

            setCreditEnabled(purchaseInfo?.details?.creditEnabled ?: false)
            setCredit(
                purchaseInfo?.details?.creditSufficient ?: false,
                purchaseInfo?.details?.creditTitle ?: "",
                purchaseInfo?.details?.creditValue ?: ""
            )

            // The insurance sheet shows the primary button only.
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
            // Each part goes through a string template, so a missing brand, model or year appears
            // as the text "null".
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

            // A null isExpress counts as false, so no express row is added.
            if (request.getBodyInsuranceInfo()?.isExpress == true) {
                addItem(
                    DetailRow(
                        getString(R.string.express_delivery),
                        amount = request.getBodyInsuranceInfo()?.city?.deliveryTimeResponse?.expressAmountToman?.toString()?.formatPriceSpannableDefault(),
                        newAmount = true
                    )
                )
            }

            // A null isInstallment is shown as a one-time payment.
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
            // The first installment is installmentCount times the first installment's percent,
            // truncated. For example, 4 × 12.5 gives 50. With no percent the factor is 1, so the
            // count itself is shown. With no count the result is 0.
            if (request.getBodyInsuranceInfo()?.isInstallment == true) {
                addItem(
                    DetailRow(
                        getString(R.string.first_installment),
                        amount = (
                                (request.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.installmentCount ?: 0)
                                        *
                                (request.getBodyInsuranceInfo()?.selectedBodyInsuranceInvoice?.installments?.get(0)?.percent?.toFloat() ?: 1f)
                                ).toInt().toString().formatPriceSpannableDefault(),
                        newAmount = true
                    )
                )
            }
            // The total is plain data in the secondary style, not a formatted price.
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

    override fun showTransaction(transaction: Transaction?) {
        log("ir.mimelin.android.ui.base.view.BaseActivity showResultDialog " + Gson().toJson(transaction))
        // The presenter is told the transaction finished before any sheet opens, even when the
        // transaction is null.
        presenter?.onTransactionComplete()
        // With no transaction, a bare result sheet opens with no header and no buttons.
        if (transaction == null) TransactionResultSheet(this).run {
            setTransaction(null)
            setButtonListener(this@BaseActivity)
            setButtonsHidden(true)
            setShowHeader(false)
            show2()
        }
        else {
            // The first matching type wins, so the order of these checks decides which sheet
            // opens. A transaction that matches none of them shows nothing. Analytics are logged
            // only for top-ups and bills.
            if (transaction.isTopUp()) {
                showTransactionDetail2(transaction)
                val  params = Bundle()
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"transaction_result")
                if(transaction.status()?.isSuccessful()!!){
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Success_TopUpTransaction")
                } else {
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Fail_TopUpTransaction")
                }
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

            } else if (transaction.isSummaryResult()) {
                showTransactionSummary2(transaction)
            } else if (transaction.isBill()) {
                // Special bill types get their own detail layout.
                if (transaction.bill()?.billType()?.isSpecial() == true) {
                    showTransactionDetail4(transaction)
                } else {
                    showTransactionDetail3(transaction)
                }
                val  params = Bundle()
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"transaction_result")
                if(transaction.status()?.isSuccessful()!!){
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Success_BillTransaction")
                } else {
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Fail_BillTransaction")
                }
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
            } else if (transaction.isSummary()) {
                showTransactionSummary(transaction)
            } else if (transaction.isTransfer()) {
                showTransferDetail(transaction)
            } else if (transaction.isInvoice()) {
                showTransactionInvoice(transaction)
            } else if (transaction.isDetail()) {
                showTransactionDetail(transaction)
            } else if (transaction.isDetailList()) {
                showTransactionDetails(transaction)
            }
        }
    }

    /**
     * The download may use Wi-Fi or mobile data. Its notification stays after completion. The file
     * goes to the public Downloads folder under fileName, and its MIME type is always PDF.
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
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setMimeType("application/pdf")
        downloadManager.enqueue(request)
    }
    override fun downloadTicket(transaction: Transaction, result: TransactionResult?) {
        log("ir.mimelin.android.ui.base.view.BaseActivity, downloadTicket from url : " + result?.data?.url)
        val uri = Uri.parse(result?.data?.url)
        // Every ticket is saved under the same name, ticket.pdf, with an empty description.
        downloadFile(uri, transaction.title(), "", "ticket.pdf")
    }
    /**
     * The view must already have a non-zero size. Bitmap.createBitmap rejects a width or height of
     * 0. The callback runs synchronously on the calling thread.
     */
    fun captureView(view: View, callback: (Bitmap) -> Unit) {
        val b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // The view is laid out again at its current bounds so that drawing uses them.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(c)
        callback(b)
    }
    /**
     * With nothing focused there is no window token, so the keyboard is left as it is.
     */
    override fun hideKeyboard() {
        log("ir.mimelin.android.ui.base.view.BaseActivity , hideKeyboard")
        val focusedView = currentFocus
        if (focusedView != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }
    override fun showConfirm(newRoleName: String, oldRoleName: String) {
        // Only a move to a higher role asks for confirmation
        if (RoleState.fromState(newRoleName).order <= RoleState.fromState(oldRoleName).order) return
        if (newRoleName != oldRoleName) {
            DialogRoleStateBinding.inflate(layoutInflater, null, false).run {
                // NORMAL maps to no text, so the message view keeps the text from its layout.
                when (RoleState.fromState(newRoleName)) {
                    RoleState.NORMAL -> null
                    RoleState.ACTIVE -> R.string.request_role_cooperation
                    RoleState.PROFESSIONAL -> R.string.request_role_active
                    RoleState.BUSINESS -> R.string.request_role_professional
                }?.let {
                    messageView.setMainText(getString(it))
                }
                val dialog = createDialog(this@BaseActivity, root)
                // Not cancelable, so only the dismiss and cancel buttons close it. createDialog
                // may return null, and then these calls are skipped.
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

    interface Callback {
        fun onAction()
    }
}
