package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import app.databinding.ThreeButtonBinding
import app.base.view.BaseView
import app.model.AppSettings
import app.presenter.base3.MvpPresenter
import app.ui.ext.DateFormatter
import app.ui.ext.DensityUtils
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.SelectionBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import app.withdrawal.ActionData
import app.withdrawal.CreditRequest
import app.withdrawal.NetPackageRequest
import app.withdrawal.PackageRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.WithdrawalItem
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import java.text.SimpleDateFormat
import tl.DetailRow
import us.ActivityIntents
import vf.BillPaymentInfo
import ze.BillInfoRequest
import ze.BillRequest
import zf.UserPhoneNumber
import app.network.UserInfoResponse
import i0.ColorCompat

@Suppress("unused", "CheckResult", "DEPRECATION")
abstract class BaseActivity : AppCompatActivity(), BaseView, PurchaseDetailBottomSheet.ButtonClickListener,
    TransactionResultSheet.OnButtonClickListener, TransactionSheet.TransactionListener, DetailBottomSheet.OnButtonClickListener {
    private val lazyHelper by lazy { Logger.getHelper() }

    private var dialogBuilder: BillPaymentInfo? = null
    private var purchaseInfo: PaymentUrlResponse? = null
    private var analytics: FirebaseAnalytics? = null
    private var actionButton: MaterialButton? = null
    private var snackbar: Snackbar? = null
    private var toast: Toast? = null
    private var loadingDialog: Dialog? = null
    private var loadingDialog2: Dialog? = null
    private var connected = false
    private var setting: AppSettings? = null
    private var presenter: MvpPresenter<*>? = null
    private var request: ActionData? = null
    private var pendingIdentifier = ""
    override fun retry() {
        // An existing dialog is reused and shown only if hidden, so repeated calls never stack
        // dialogs.
        if (loadingDialog2 != null) {
            if (!loadingDialog2!!.isShowing) {
                loadingDialog2!!.show()
            }
            return
        }
        val dialogBinding: ThreeButtonBinding = ThreeButtonBinding.inflate(getLayoutInflater(), null, false)
        val dialogRoot: View = dialogBinding.getRoot()
        loadingDialog2 = DensityUtils.createDialog(this, dialogRoot)
        // Not cancelable, so it can only be closed through one of its three buttons.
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
    }

    override fun setSelectedTab(type: Int) {
        showErrorCode(type)
    }

    override fun onCloseRequested() {
        // A null request does nothing, and request types not listed below are ignored.
        request?.let {
            when (it) {
                is MobileTopUpTransactionRequest -> {
                    Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onRepeatTransactionClick is MobileTopUpTransactionRequest")
                    getLoadingView()?.requestTopUp(it)
                }

                is NetPackageRequest -> {
                    getLoadingView()?.showList(it)
                }

                is BillInfoRequest -> {
                    getLoadingView()?.showDialog(it, getPaymentListener())
                }

                is BillRequest -> {
                    getLoadingView()?.requestBill(it, getPaymentConfig())
                }

                is PackageRequest -> {
                    getLoadingView()?.showInvoice(it)
                }

                is CreditRequest -> {
                    getLoadingView()?.showAlert(it)
                }

                is WithdrawalItem -> {
                    getLoadingView()?.showTransferReceipt(it)
                }
            }
        }
    }

    override fun onPayWithGateway(url: String) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onInternetPayingClick")
        // A non-blank URL goes straight to payment and skips gateway selection.
        if (!url.isBlank()) {
            connected = true
            // Direct payment counts as off when no settings are loaded.
            showAlert(url, setting?.isDirectPayment ?: false)
            return
        }
        val items = purchaseInfo?.data?.gateways?.items
        // more than one gateway: let the user choose
        if ((items?.size ?: 0) > 1)
            // A size above one means purchaseInfo, its data and gateways are all non-null here.
            SelectionBottomSheet(this)
                .setTitle(getString(R.string.select_payment_gateway))
                .setItems(purchaseInfo!!.data!!.gateways!!.items)
                .setOnItemClickListener(object : SelectionBottomSheet.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Every payment path sets connected before showing the alert.
                        connected = true
                        showAlert(
                            getPurchaseInfo()!!.data!!.gateways!!.items[position].url,
                            setting?.isDirectPayment ?: false
                        )
                    }
                })
                .show()
        else {
            // With zero or one gateway the default payment URL is used, or an empty string when
            // there is none.
            connected = true
            showAlert(purchaseInfo?.data?.paymentUrl ?: "", setting?.isDirectPayment ?: false)
        }
    }

    open fun showTransactionDetails2(transaction: Transaction) {
        // The presenter is told the transaction is complete before the result sheet is built.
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

        transaction.detail?.product?.value?.let {
            // The raw value is divided by ten before formatting, e.g. 125000 is shown as 12500.
            val value = (it / 10).toString()
            val formattedPrice = formatPriceSpannableDefault(value)
            // The price row is added only when the formatter returns a result.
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
            // A failed parse is only logged, and the sheet is still shown without this row.
            try {
                // The quoted 'Z' is matched as a literal letter, not a zone, so the time is read
                // in the device's default time zone. Milliseconds must be present; any mismatch
                // throws and only the expiry row is left out.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val d = sdf.parse(it)
                val string = DateFormatter.formatPersianDateNumeric(d)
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
            // A list result prints like "[S, M]"; swapping brackets for spaces shows " S, M ".
            var result = it.result.toString()
            result = result.replace(']', ' ')
            result = result.replace('[', ' ')
            resultSheet.addDetailRow(
                DetailRow(
                    title = it.title, value = result
                )
            )
        }

        // Color names are joined the same way, e.g. [Red, Blue] becomes " Red, Blue ".
        transaction.detail?.product?.colors?.map { it.name }?.let {
            // An empty color list adds no row, so no blank value is shown.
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

    fun showSnackBar(message: String, actionText: Int, callback: Callback?) {
        showLoading()
        val currentSnackbar = snackbar
        // A new snackbar is built only when none is visible, so a call made while one is showing
        // drops its message. showLoading above still runs on every call.
        if (currentSnackbar == null || !currentSnackbar.isShown) {
            snackbar = Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
            val layout: FrameLayout = snackbar?.view as Snackbar.SnackbarLayout
            val layoutParams = layout.layoutParams as FrameLayout.LayoutParams
            layout.layoutParams = layoutParams
            // replace the default snackbar content with the custom layout
            layout.removeAllViews()
            val customView = View.inflate(this, 2131558589, null)
            val actionView = customView.findViewById<View>(2131363263) as TextView
            val messageView = customView.findViewById<View>(2131363264) as TextView
            messageView.text = message
            // The action is wired only when both a nonzero text resource and a callback are given;
            // otherwise the action view stays empty and inert.
            if (actionText != 0 && callback != null) {
                actionView.setText(actionText)
                actionView.setOnClickListener { view -> onSnackbarActionClick(callback, this, view) }
            }
            messageView.setTextColor(ColorCompat.getColor(this, 2131099882))
            actionView.setTextColor(ColorCompat.getColor(this, 2131099793))
            actionView.typeface = FontUtils.getTypeface(this)
            messageView.typeface = FontUtils.getTypeface(this)
            // Index 0 places the custom view first inside the snackbar layout.
            layout.addView(customView, 0)
            snackbar?.show()
        }
    }

    override fun onAddQuickAccessClick(transaction: Transaction?, checked: Boolean) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity onAddQuickAccessClick ")
        presenter?.addQuickAccess(transaction)
    }

    override fun onIdentityVerificationClick() {
        startActivity(ActivityIntents.createIntent(this, IdentityVerificationActivity::class.java))
    }

    open fun setUp() {}

    override fun onPhoneNumberSelected(userPhoneNumber: UserPhoneNumber, position: Int) {}

    override fun onUserInfoLoaded(response: UserInfoResponse?) {}

    interface Callback {
        fun onAction()
    }

    companion object
}
