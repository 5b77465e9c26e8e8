package ir.mimelin.android.ui.base.view

import android.content.ClipData
import android.content.ClipboardManager
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import app.model.AppSettings
import df.FlightInfo
import df.FlightRequest
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.ui.useful.FlightPurchaseDetailBottomSheet
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import app.presenter.base3.MvpPresenter
import app.base.view.BaseView
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import tl.DetailRow
import uf.MplRequest
import vf.BillInfoResult
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.withdrawal.ActionData
import app.withdrawal.InsuranceRequest
import app.withdrawal.PaymentUrlResponse
import ze.BillInfoRequest

abstract class BaseActivity : AppCompatActivity(),
        BaseView,
        PurchaseDetailBottomSheet.ButtonClickListener,
        TransactionResultSheet.OnButtonClickListener,
        TransactionSheet.TransactionListener,
        DetailBottomSheet.OnButtonClickListener {

    @JvmField var purchaseInfo: PaymentUrlResponse? = null
    @JvmField var connectivityManager: ConnectivityManager? = null
    @JvmField var setting: AppSettings? = null
    @JvmField var detailCallback: BillInfoResult.BillInfoCallback? = null
    @JvmField var request: ActionData? = null
    @JvmField var flightInfo: FlightInfo? = null
    @JvmField var presenter: MvpPresenter<*>? = null

    interface Callback {
        fun onAction()
    }

    /**
     * Keeps the request, flight and settings in fields so the sheet's button callbacks can act on
     * them later. An enabled wallet with enough credit pays at once and no sheet is shown.
     */
    override fun showBillPayment(request: FlightRequest, flightInfo: FlightInfo, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = request
        this.flightInfo = flightInfo
        this.setting = setting
        // Pays straight from the wallet when the setting allows it and the credit suffices
        if (setting.isPayWithCreditEnabled && paymentUrlResponse != null) {

            val purchaseItem = paymentUrlResponse.wallet
            if (purchaseItem != null && purchaseItem.isEnabled) {
                if (purchaseItem.isSufficient) {
                    onPayWithCredit()
                    return
                } else {
                    // Insufficient credit only shows this message and then falls through, so the
                    // detail sheet still opens.
                    setPosition(R.string.wallet_credit_is_diable)
                }
            }
        }

        // A null wallet counts as sufficient here (!= false), so the credit line stays visible.
        // The !! calls hold because flightInfo was just assigned from a non-null parameter.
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
                    // Round trips repeat the departure block for the return flight, with the same
                    // adult, child and infant order.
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
     * A null transaction is ignored. The detail sheet opens only when the receipt has details and
     * the list is not empty. Otherwise the description is shared and copied, and a null
     * description does nothing.
     */
    override fun onCopyDetails(transaction: Transaction?, dataList: ArrayList<DetailRow>) {
        if (transaction == null) return
        if (transaction.receipt?.hasDetails == true && dataList.size > 0)
            TransactionSheet(this)
                    .addItems(dataList)
                    .setTransaction(transaction)
                    .setListener(this)
                    .show()
        else
            transaction.description?.let {
                shareText(it)
                // isValid writes the text to the clipboard, so the confirmation appears only when
                // the clipboard service exists.
                if (isValid(it))
                    setPosition(R.string.copied_to_clipboard)
            }
    }

    override fun showToast(message: String) {
        showSnackbar(message, 0, null)
    }


    companion object

    /**
     * This field sits outside the empty companion object, so each activity instance has its own
     * value.
     */
    @JvmField var currentSession: MplRequest? = null


    fun getCurrentSession(): MplRequest? {
        return currentSession
    }

    /**
     * The callback supplies the title and amount shown. A null callback leaves both empty. With no
     * presenter, no pending request is assumed.
     */
    override fun showProductDialog(request: BillInfoRequest, callback: BillInfoResult.BillInfoCallback?, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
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
                        isVisible = paymentUrlResponse?.wallet?.isSufficient != false,
                        accountId = paymentUrlResponse?.wallet?.accountId ?: "",
                        balance = paymentUrlResponse?.wallet?.balance ?: ""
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

    override fun showFailure(request: InsuranceRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) {
        this.purchaseInfo = paymentUrlResponse
        this.request = request
        this.setting = setting

        // Unlike the other sheets, a null wallet hides the credit line here (?: false), and the
        // secondary button is always hidden.
        PurchaseDetailBottomSheet(this)
                .setOnButtonClickListener(this)
                .setTitle(request.title)
                .bindPaymentInfo(paymentUrlResponse, presenter?.hasPendingRequest() ?: false)
                .setCreditEnabled(paymentUrlResponse?.wallet?.isEnabled ?: false)
                .setCredit(
                        isVisible = paymentUrlResponse?.wallet?.isSufficient ?: false,
                        accountId = paymentUrlResponse?.wallet?.accountId ?: "",
                        balance = paymentUrlResponse?.wallet?.balance ?: ""
                )
                .setShowSecondaryButton(false)
                .addItem(DetailRow(title = getString(R.string.insurer_title), titleValue = request.insuranceInfo?.selectedPartyInsuranceInvoice?.companyName))
                .addItem(DetailRow(title = getString(R.string.insurance_name), titleValue = request.insuranceInfo?.name))
                .addItem(DetailRow(title = getString(R.string.car_type), titleValue = String.format("%s - %s - %s", request.insuranceInfo?.carBrand?.name.toString(), request.insuranceInfo?.carModel?.name.toString(), getString(R.string.model, request.insuranceInfo?.carConstructionYear?.id.toString()))))
                .addItem(DetailRow(title = getString(R.string.insurance_start_date), titleValue = request.insuranceInfo?.formerInsuranceEndDate?.toDateString()))
                .apply {
                    // The express delivery amount is listed only for express orders.
                    if (request.insuranceInfo?.isExpress == true)
                        addItem(DetailRow(title = getString(R.string.amount_of_amount_to_be_paid), isPrice = true, titlePriceToman = request.insuranceInfo?.city?.deliveryTimeResponse?.expressAmountToman?.toString()?.formatPriceSpannableDefault()))
                }
                .addItem(DetailRow(title = getString(R.string.installment), titleValue = if (request.insuranceInfo?.isInstallment == true) getString(R.string.has_installment) else getString(R.string.none_installment)))
                .addItem(DetailRow(title = getString(R.string.price), isPrice = true, titlePriceToman = request.insuranceInfo?.selectedPartyInsuranceInvoice?.selectedPrice?.finalPriceToman?.toString()?.formatPriceSpannableDefault()))
                .apply {
                    if (request.insuranceInfo?.isInstallment == true)
                        // Paid amount = installment price × first installment percent, truncated
                        // to Int. For example, 1000000 × 0.25 gives 250000. A missing price counts
                        // as 0 and a missing percent as 1. A non-null but empty installments list
                        // throws on get(0).
                        addItem(DetailRow(title = getString(R.string.amount_of_paid_installment), isPrice = true, titlePriceToman = (request.insuranceInfo?.selectedPartyInsuranceInvoice?.selectedPrice?.installmentPriceToman
                                ?: 0).toFloat().times(request.insuranceInfo?.selectedPartyInsuranceInvoice?.installments?.get(0)?.percent
                                ?: 1f).toInt().toString().formatPriceSpannableDefault()))
                }
                .addItem(DetailRow(title = getString(R.string.inquiry_id), titleValue = request.insuranceInfo?.receiptId?.toString(), forCopy = true))
                .show()

    }

    fun getPurchaseInfo(): PaymentUrlResponse? {
        return purchaseInfo
    }

    /**
     * Returns true once the text is on the clipboard, and false only when no ClipboardManager is
     * available.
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

}
