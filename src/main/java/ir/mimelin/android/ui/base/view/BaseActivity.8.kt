package ir.mimelin.android.ui.base.view

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.view.BaseView
import bill.BillInfoRequest
import billing.BillDetail.BillInfoCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import detail.DetailRow
import app.ui.ext.Logger
import ext.formatPriceWithSizesDefault
import ext.setButtonLoading
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import java.util.Locale
import app.presenter.base3.MvpPresenter
import navigation.NavigationHelper
import app.withdrawal.ActionData
import payment.AddCreditRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentUrlResponse
import refund.RefundTicketDirections
import session.MplRequest
import app.model.AppSettings
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import app.shop.api.ProductReserveRequest

/**
 * This base activity renders purchase and transaction sheets and receives their button callbacks
 * for all subclasses.
 */
abstract class BaseActivity :
    AppCompatActivity(),
    BaseView,
    PurchaseDetailBottomSheet.ButtonClickListener,
    TransactionResultSheet.OnButtonClickListener,
    TransactionSheet.TransactionListener,
    DetailBottomSheet.OnButtonClickListener {


    /**
     * This is the button currently shown as loading, so the next call can reset it.
     */
    private var actionButton: MaterialButton? = null
    var snackbar: Snackbar? = null
    var connectivityManager: ConnectivityManager? = null
    var purchaseInfo: PaymentUrlResponse? = null
    private var setting: AppSettings? = null

    var request: ActionData? = null
    var presenter: MvpPresenter<*>? = null
    var currentSession: MplRequest? = null




    interface Callback {
        fun onAction()
    }



    override fun showDescription(
        request: PackageRequest,
        info: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        this.request = request
        purchaseInfo = info
        this.setting = setting

        // Auto-pay only applies when the setting is on and the response carries data with credit
        // enabled. With enough credit it pays at once and returns, so no sheet is shown. Without
        // enough credit it shows a toast and falls through to the sheet.
        if (setting.autoPayWithCredit && info != null) {
            info.data?.let {
                if (it.isCreditEnabled) { // Credit Enabled
                    if (it.hasEnoughCredit) {
                        onPayWithCreditClick()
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

    fun setButtonLoadingFor(button: MaterialButton?) {
        showLoading()
        // Only a different previous button has its loading state cleared. Passing the same button
        // again leaves it untouched.
        if (actionButton != button) actionButton?.let { setButtonLoading(it, null) }
        actionButton = button
    }








    /**
     * The sheet is shown even for a null transaction, with every row value left null.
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

        presenter?.onTransactionComplete()

    }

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
                            // Integer division by 10 drops the remainder, for example 12345
                            // becomes 1234, before formatting.
                            amount?.toInt()?.div(10)?.toString()?.formatPriceWithSizesDefault()
                        }
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.postage),
                        isPrice = true,
                        price = result.data?.run {
                            // Postage is scaled by 10 with integer division like the amount, for
                            // example 5009 becomes 500.
                            postage?.div(10)?.toString()?.formatPriceWithSizesDefault()
                        }
                    )
                )
                .show()
        } else {
            // A failed result without a description shows nothing at all.
            result.description?.let { showNotFound(it) }
        }
    }

    open fun showTransactionDetail3(
        transaction: Transaction?
    ) {
        presenter?.onTransactionComplete()
        // A null transaction shows no sheet, but onTransactionComplete has still run above.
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



    override fun showBillInfoDetail(
        request: BillInfoRequest,
        callback: BillInfoCallback?
    ) {
        // This only logs. Subclasses that need bill details must override it.
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showBillInfoDetail")
    }




    open fun disableView(view: View) {
        // The view is written only when its state actually changes.
        if (view.isEnabled) view.isEnabled = false
    }

    open fun enableView(view: View) {
        // The view is written only when it is currently disabled.
        if (!view.isEnabled) view.isEnabled = true
    }

    override fun setPosition(resId: Int) {
        // The resource is shown as a toast rather than used as a position.
        showToast(getString(resId))
    }

    override fun showWarning(message: String) {
        showToast(message)
    }

    fun setLanguage(language: String) {
        val locale = Locale(language) //Set New Locale
        // Locale.setDefault changes the default for the whole process, not only this activity.
        Locale.setDefault(locale)
        val configuration = Configuration()
        // LocaleList and setLocales need API 24 (N), and older versions take a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.setLocale(locale)
        }
        baseContext.createConfigurationContext(configuration)
    }

    open fun shareText(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "به اشتراک گذاری در: "
        )
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser makes the system ask for a target app each time instead of using a
        // remembered default.
        startActivity(Intent.createChooser(shareIntent, "ارسال برای: "))
    }

    override fun onPayWithCreditClick() {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onPayWithCreditClick")
        // purchaseInfo is whatever the last invoice method stored and may be null.
        presenter?.showPaymentResult(purchaseInfo)
    }

    override fun onDownloadPdf(transaction: Transaction?) {
        // Only a RefundActivity reacts. In every other activity this does nothing, and a null
        // transaction is ignored.
        transaction?.let { info ->
            if (this is RefundActivity) {
                val id = info.orderId
                // Any departure data selects "departure". Without it, the direction is "return".
                val direction = info.details?.flight?.ticket?.departure?.let {
                    "departure"
                } ?: "return"

                RefundTicketDirections
                    .actionMyTicketFragmentToRefund(id, direction)
                    .also {
                        // The navigation target lives in the navHostRefundTicket host, which is
                        // why this is limited to RefundActivity.
                        NavigationHelper.findNavController(
                            this,
                            R.id.navHostRefundTicket
                        ).navigate(it)
                    }
            }
        }
    }
    
    
    override fun showAddCreditInvoice(
        request: AddCreditRequest,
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
                price = (this.request as AddCreditRequest).amount?.formatPriceWithSizesDefault()))
            .show()
    }


    
    override fun showTopUpInvoice(
        request: MobileTopUpTransactionRequest,
        info: PaymentUrlResponse?,
        setting: AppSettings
    ) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showTopUpInvoice")
        this.request = request
        purchaseInfo = info
        this.setting = setting

        // Same auto-pay rule as showDescription. Enough credit pays immediately and returns before
        // any sheet is built. Otherwise a toast appears and the invoice sheet is still shown.
        if (setting.autoPayWithCredit && info != null) {
            info.data?.let {
                if (it.isCreditEnabled) { // Credit Enabled
                    if (it.hasEnoughCredit) {
                        onPayWithCreditClick()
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
                // Direct top-ups add mobile and operator rows around the amount. Otherwise only
                // the amount row is shown.
                if (request.isDirect) {
                    addItem(DetailRow(getString(R.string.mobile_label), value = request.mobile?.number))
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



    companion object 
}
