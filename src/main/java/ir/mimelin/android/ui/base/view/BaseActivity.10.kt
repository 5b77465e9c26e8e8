package ir.mimelin.android.ui.base.view

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.presenter.base3.MvpPresenter
import app.base.view.BaseView
import bills.BillRequest
import app.ui.ext.AppUtils
import app.ui.ext.Logger
import common.formatPriceSpannableDefault
import common.formatPriceWithSizesDefault
import common.getTimestamp
import details.DetailRow
import intents.newIntent
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.utils.getColorCompat
import app.model.AppSettings
import app.ui.sheet.AlertDialogBuilder
import app.ui.sheet.ConfirmDialog
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import app.withdrawal.ActionData
import app.withdrawal.PaymentRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.QueueCallback
import app.withdrawal.WithdrawalItem

/**
 * The activity implements every sheet listener so each sheet it builds can report clicks back to
 * it with this.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView, PurchaseDetailBottomSheet.ButtonClickListener, TransactionResultSheet.OnButtonClickListener, TransactionSheet.TransactionListener, DetailBottomSheet.OnButtonClickListener {


	companion object
	var loadingDialog: Dialog? = null


	var connectivityManager: ConnectivityManager? = null

	var presenter: MvpPresenter<*>? = null

	var purchaseInfo: PaymentUrlResponse? = null

	var transaction: Transaction? = null

	/**
	 * This is assigned only in showPaymentResult. Reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var setting: AppSettings
	var request: ActionData? = null
	override fun showNotFound(message: String) {
		Logger.log("ir.mimelin.android.ui.base.view.BaseActivity ,  showMessage($message)")
		showToast(message)
	}


	/**
	 * The sheet is shown even for a null transaction, and every row value is then null.
	 */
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

	override fun onDeleteTransaction(identifier: String) {
		AlertDialogBuilder(this)
			.setIconColor(getColorCompat(this, R.color.main_color))
			.setTitleRes(R.string.delete_transaction)
			.setButtonColor(getColorCompat(this, R.color.main_color))
			.setMessage(getString(R.string.remove_transaction_description))
			.setConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
				override fun onConfirm() {
					// Only confirming triggers the check. Dismissing the alert does nothing.
					loadingView?.checkCardOwner(identifier, pendingState)
				}
			}).show()


	}

	override fun showPaymentResult(requestThirdParty: PaymentRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
		this.purchaseInfo = paymentUrlResponse
		this.request = requestThirdParty
		this.setting = setting

		// With no presenter the pending flag is false. Missing stateDetails means credit is
		// disabled and insufficient, with empty amount and description strings.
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
					// Both !! operators throw a NullPointerException if receiptInfo or
					// expressAmount is null, so callers must always supply receiptInfo. The
					// express price row is added only when that amount is above zero.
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

	override fun getWalletInfo() {
		Logger.log("ir.mimelin.android.ui.base.view.BaseActivity showLoading")
		showLoading()
		hideLoadingDialog()
		loadingDialog = AppUtils.createLoadingDialog(this)
		// A non-cancelable dialog ignores Back and outside touches. Only code can dismiss it.
		loadingDialog?.setCancelable(false)
	}


	open fun showTransactionDetail4(transaction: Transaction?) {
		presenter?.onTransactionComplete()
		// Like showTransferDetail, this notifies the presenter even when there is nothing to show.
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
					// This checks the activity's stored request, not a parameter, so the row
					// depends on whatever the last showPaymentResult call saved.
					if (request is BillRequest) addDetailRow(DetailRow(getString(R.string.payment_id), value = (request as? BillRequest)?.billId))
				}
				.addDetailRow(DetailRow(getString(R.string.amount), value = transaction.amount))
				.addDetailRow(DetailRow(getString(R.string.transaction_status), value = transaction.description, isMultiLine = true))
				.addDetailRow(DetailRow(getString(R.string.badge_title), value = transaction.status?.statusLabel, isMultiLine = true))
				.addDetailRow(DetailRow(getString(R.string.bill_note), isSpannable = true, spannableValue = transaction.note?.formatPriceWithSizesDefault()))
				.show2()

		}
	}

	open fun showTransferDetail(transaction: Transaction?) {
		//saved cardNumber have transaction Identifier Id
		presenter?.onTransactionComplete()
		var destinationCardNumber: String? = null
		presenter?.getSavedDestinationCards()?.apply {
			// A destination card saved for this transaction's identifier is preferred over the one
			// in topUpDetails. Only the first match is used.
			destinationCardNumber = this.firstOrNull { it.transactionIdentifier == transaction?.identifier }?.destinationCardNumber
		}
		// A null transaction shows no sheet, but onTransactionComplete has already been called.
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
				.addDetailRow(DetailRow(label = getString(R.string.title_destination_card), value = destinationCardNumber ?: transaction.detail?.topUpDetails?.destinationCardNumber, logoRes = DebitCard.getBankLogo(transaction.detail?.topUpDetails?.destinationCardNumber)))
				.addDetailRow(DetailRow(getString(R.string.transaction_status), value = transaction.description, isMultiLine = true))
				.addDetailRow(DetailRow(getString(R.string.badge_title), value = transaction.status?.statusLabel, isMultiLine = true))
				.addDetailRow(DetailRow(getString(R.string.tracking_code), isSpannable = true, spannableValue = transaction.note?.formatPriceWithSizesDefault()))
				.show2()
		}
	}

	override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
		Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , showMustLoginDialog comebackToThisActivityAfterLogin=$comebackToThisActivityAfterLogin")

		ConfirmDialog(this).setConfirmListener(object : ConfirmDialog.ConfirmDialogListener {

			override fun onConfirm() {
				// open_main_activity is the inverse of the flag. finish() removes this screen, so
				// login has nothing to fall back to here.
				startActivity(newIntent(this@BaseActivity, AuthActivity::class.java).putExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY", true).putExtra("open_main_activity", !comebackToThisActivityAfterLogin))
				finish()
			}
		}).show()
	}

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

	override fun onDownloadImage(transaction: Transaction?) {
		Logger.log("onDownloadTicketClick $transaction")
		transaction?.apply {
			// Only an explicit false blocks the receipt. A null status or a null successful flag
			// goes on to the permission check.
			if (status?.successful == false){
				showErrorCode(R.string.error_generate_receipts)
				return
			}
			if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Logger.log("${loadingView}")
				loadingView?.showTransactionResult(this)
			} else {
				// Inside apply, the bare this is the Transaction, so the label picks out the
				// activity's field. The permission result arrives in a separate callback, so the
				// transaction is kept here rather than passed along.
				this@BaseActivity.transaction = this@apply
				// 10001 is the request code of the storage permission
				requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10001)
			}
		}

	}

	override fun showAlertWithAction(identifier: String, url: String?) {
		// With no URL there is nothing to download, so an error is shown instead.
		if (url == null) {
			showErrorCode(R.string.error_download_file)
			return
		}
		Uri.parse(url).apply {
			downloadFile(this, getString(R.string.mehr_dana_signup_form_pdf), "", "mehr-dana.pdf")
		}

	}


	interface Callback {

		fun onAction()


	}
}
