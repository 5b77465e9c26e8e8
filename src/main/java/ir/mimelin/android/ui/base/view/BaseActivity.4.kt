package ir.mimelin.android.ui.base.view

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Environment
import android.provider.ContactsContract
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import errors.ErrorCodes
import app.insurance3.MyInsuranceItem
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.ui.widgets.StackWidgetDestCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import model.InputEvent
import app.presenter.base3.MvpPresenter
import app.withdrawal.ActionData
import app.withdrawal.CreditRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.WithdrawalItem
import rows.DetailRow
import app.model.AppSettings
import sheets.ActionSheet
import sheets.SelectionSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import utils.formatPriceSpannableDefault
import utils.formatPriceWithSizesDefault
import utils.logger
import app.base.view.BaseView

abstract class BaseActivity : AppCompatActivity()
      , BaseView
      , PurchaseDetailBottomSheet.ButtonClickListener
      , TransactionResultSheet.OnButtonClickListener
      , TransactionSheet.TransactionListener
      , SelectionSheet.SelectionListener
{

    interface Callback {
        fun onAction()
    }

    companion object

    var presenter: MvpPresenter<*>? = null

    var connectivityManager: ConnectivityManager? = null

    var snackbar: Snackbar? = null


    var purchaseInfo: PaymentUrlResponse? = null

    var setting: AppSettings? = null

    var request: ActionData? = null

    var pendingIdentifier = ""


    open fun showTransactionDetail2(
        transaction: Transaction?,
    ) {

        // The presenter is told the transaction is complete before the receipt sheet is built.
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
                // A postpaid top-up shows its mobile as the bill id. Every other case gets
                // operator and date rows, including a transaction with no top-up details.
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


    override fun onSupportClick() {
          showAlert(
                  "https://shop.example/idcp",
                  true
          )
    }

    override fun onConfirm(transaction: Transaction?) {
        transaction?.also {

            it.message?.apply {
                shareText(this)

                // The message is shared first, and the notification is set only when the message
                // passes isValid.
                if (isValid(this)) {
                    setPosition(R.string.error_no_receipt_notification)
                }
            }
        }
    }

    override fun onGatewayUnavailable() {
        logger("ir.mimelin.android.ui.base.view.BaseActivity onInAppPayingClick")
        // Every link down to paymentUrl must be non-null. Otherwise an error toast is shown and
        // the presenter is not called.
        if (purchaseInfo == null || purchaseInfo?.purchaseStateDetails == null || purchaseInfo?.purchaseStateDetails?.paymentUrl == null)
            showErrorCode(R.string.error_no_payable_invoice)
        else
            presenter?.showOperationResult(
                    purchaseInfo
            )
    }


    open fun showRequestDialog(request: WithdrawalItem) {
        // The request is stored on the activity before the sheet opens.
        this.request = request
        val bottomSheet = ActionSheet(this)
                .setListener(object : ActionSheet.Callback {
                    override fun onAction() {
                       getLoadingView()?.apply {
                           this.showTransferReceipt(request)
                       }
                    }
                })
        bottomSheet.setTitle(this.request?.title)
                .addItem(DetailRow(getString(R.string.card_number), null, request.getWallet()?.cardNumber, iconId = R.drawable.ic_help))
                .addItem(DetailRow(getString(R.string.owner_name), null, request.getWallet()?.ownerName, iconId = R.drawable.ic_help))
                .addItem(DetailRow(getString(R.string.account_bank_name), null, request.getWallet()?.bankName, iconId = R.drawable.ic_help))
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

        // An empty type means no bill details were present, and then no activity is started. A
        // non-empty phone is sent under "billId" in place of the bill id.
        if (type != "") {
            intent.putExtra("type", type)
            intent.putExtra("barcode", barcode)
            if (phone != "")
            intent.putExtra("billId", phone)
            else
            intent.putExtra("billId", billId)
            startActivity(intent)
        }
    }

    open fun saveScreenshot(view: View, path: String?) {

        var stream: FileOutputStream? = null
        try {
            // The file goes to the app's own external pictures directory under "pics". mkdirs()
            // leaves an existing directory as is.
            val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pics").apply {
                this.mkdirs()
            }

            captureView(
                view
            ) { bitmap ->
                stream = FileOutputStream(File(dir, "$path.jpg"))
                // Quality 100 is the highest JPEG setting, which trades file size for detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }

        } catch (err: Throwable) {
            err.printStackTrace()
            // Any failure during setup or capture is reported to the user as a generic error.
            showErrorCode(R.string.error_occurred)
        } finally {
            // The stream is only assigned inside the capture callback, so it stays null if the
            // callback never ran.
            try {
                stream?.close()
            } catch (err: IOException) {
                err.printStackTrace()
            }

        }
    }

    override fun showTitledMessage(error: String, code: String) {
        presenter?.onTransactionComplete()

        // dismiss alert messages
        if (snackbar?.isShown == true)
            snackbar?.dismiss()

        // is pending transactionType
        val pending = ErrorCodes.codes().contains(code)

        // show result
        if (isFinishing)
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

    fun forceEnglishLocale() {
        // Locale.setDefault changes the default for the whole process, which affects all later
        // Locale-dependent formatting.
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
        // Only the first matching type runs. A shortcut matching none of these does nothing.
        when {

            shortcut.isTopUp -> {
                val topUpRequest: MobileTopUpTransactionRequest? = shortcut.details?.topUpDetails?.request
                // The shortcut's stored price is copied onto the request before it reaches the
                // presenter.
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
                // A null identifier throws here rather than sending an empty phone.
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
    override fun downloadWithStoragePermission(identifier: String) {
        if (hasPermission(WRITE_EXTERNAL_STORAGE)) {
            presenter?.downloadReceipt(identifier)
        } else {
            // The identifier is held until the result for request code 10002 arrives, because the
            // permission dialog cannot carry it.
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
        // Kept on the activity so that onGatewayUnavailable can later check this response for a
        // paymentUrl.
        this.purchaseInfo = paymentInfo
        this.setting = setting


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
                .addItem(DetailRow(getString(2131952008), null, hasSeparator = true, spannableValue = formatPriceSpannableDefault(myInsuranceItem.waitingTransactionAmount)))
                .addItem(DetailRow(getString(2131952719), null, myInsuranceItem.receiptId.toString(), hasLineBelow = true))
                .show()
    }

    override fun onDetailsRequested(view: View?, identifier: String?) {
        if (view == null) {
            logger("ir.mimelin.android.ui.base.view.BaseActivity , view is null for take screen shot")
        } else if (!hasPermission(WRITE_EXTERNAL_STORAGE)) {
            // This uses a different request code from 10002 so the two permission results can be
            // told apart. No screenshot is taken on this call.
            requestPermissionsCompat(arrayOf(WRITE_EXTERNAL_STORAGE), 12346)
        } else {
            saveScreenshot(view, getString(R.string.title_protect_signature_doc, identifier))
        }
    }

    override
    fun showErrorCode(error: Int) {
        showToast(getString(error))
    }
    override fun hideKeyboard() {

        // Asks all three home-screen widget providers to redraw.
        StackWidgetOriginCardProvider.requestWidgetUpdate(this.application)
        StackWidgetDestCardProvider.requestWidgetUpdate(this.application)
        WidgetQuickAccessProvider.requestWidgetUpdate(this.application)
    }

    fun parseContactPhone(data: Intent?): InputEvent? {
        if (data == null) return null
        val contactData = data.data
        val cursor: Cursor?
        var phoneNumber = ""
        var contactName = ""
        try {
            // A null data URI throws here and is caught below. The method then still returns an
            // InputEvent, with an empty phone and name.
            cursor = contentResolver.query(contactData!!, null, null
                , null, null)
            // A null cursor returns null rather than an InputEvent with an empty phone.
            if (cursor == null) {
                return null
            }
            // Only the first row is read. The cursor's position after moveToFirst() is not
            // checked.
            cursor.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            phoneNumber = cursor.getString(phoneIndex)
            // The name is read in its own try, so a failure there keeps the phone number already
            // read.
            try {
                contactName = cursor.getString(nameIndex)
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // strip separators and turn country-code prefixes into a leading 0
        phoneNumber = phoneNumber.replace("-", "").replace(" ", "")

        // Prefixes are tested in this order and each swap leaves a leading 0, so at most one
        // rewrite applies. For example, "+98 912-345-6789" becomes "+989123456789" after stripping
        // and then "09123456789"; "00989123456789" becomes "09123456789".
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
            phoneNumber,
            null,
            null,
            contactName,
            false
        )
    }
}
