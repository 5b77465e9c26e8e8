package ir.mimelin.android.ui.base.view

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.base.view.BaseView
import com.google.android.material.snackbar.Snackbar
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import app.presenter.base3.MvpPresenter
import row.DetailRow
import app.ui.sheet.DetailBottomSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import text.formatPriceWithSizesDefault

/**
 * Implements the sheet listener interfaces so each sheet can take this activity as its listener.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView, PurchaseDetailBottomSheet.ButtonClickListener, TransactionSheet.TransactionListener, DetailBottomSheet.OnButtonClickListener, TransactionResultSheet.OnButtonClickListener {

    /**
     * JvmField exposes these as plain fields to Java callers, with no getters or setters.
     */
    @JvmField
    var snackbar: Snackbar? = null

    @JvmField
    var toast: Toast? = null

    @JvmField
    var presenter: MvpPresenter<*>? = null

    companion object

    interface OnActionListener {
        fun onAction()
    }

    /**
     * Builds the trip result sheet: fixed summary rows, then payer rows for one or two parts, then
     * one row per passenger, then shows it. Rows appear in the order they are added.
     */
    fun buildTransactionResultSheetDetailTrip(transaction: Transaction) {
        // The presenter hears of completion before the sheet is built. With no presenter this is
        // skipped.
        presenter?.onTransactionComplete()
        val data = TransactionSheet(this)
            .setTransaction(transaction)
            .setButtonListener(this)
            .setCloseButtonVisible(true)
            .setUseTransactionTitle(false)
            .setShowHeader(false)
            .addDetailRow(DetailRow(getString(R.string.purchase_type), value = transaction.j()))
            .addDetailRow(DetailRow(getString(R.string.service), value = transaction.f(), isBold = true))
            .addDetailRow(DetailRow(getString(R.string.payment_status), value = transaction.c()))
            .addDetailRow(DetailRow(getString(R.string.amount), isPrices = true, spannableValue = transaction.l()?.formatPriceWithSizesDefault()))


        // Null anywhere along this chain sends the code to the single-part branch.
        val usocPaymentDetail = transaction.e()?.c()?.e()

        // Rows for both parts are shown when the second part exists and its list is not known to be empty
        if (usocPaymentDetail?.c() != null && usocPaymentDetail.c()?.b()?.isEmpty() != true) {
            // Shows "-" when the first entry has no value, so this row is always present.
            data.addDetailRow(DetailRow(getString(R.string.payerMobileNumber), value = usocPaymentDetail.b()?.b()?.firstOrNull()?.e() ?: "-", resIndicator = R.drawable.ic_smartphone_gray))
                .apply {
                    // This row is added only when its value is non-null. apply keeps the chain
                    // returning the builder.
                    usocPaymentDetail.b()?.b()?.firstOrNull()?.f()?.run { addDetailRow(DetailRow(getString(R.string.usocName), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                .addDetailRow(DetailRow(getString(R.string.payerMobileOperator), value = usocPaymentDetail.b()?.b()?.firstOrNull()?.d()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.usocMobileNumber), value = usocPaymentDetail.b()?.b()?.last()?.c()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.BillParameterMobileNumber), value = usocPaymentDetail.b()?.b()?.firstOrNull()?.b()?.c(), titleDescription = usocPaymentDetail.b()?.b()?.firstOrNull()?.b()?.b(), resIndicator = R.drawable.ic_smartphone_gray))

            // Passenger rows are added here, so they sit between the first-part and second-part
            // rows. A null list adds none.
            transaction.e()?.c()?.c()?.forEach {
                data.addDetailRow(DetailRow(getString(R.string.passenger), value = it.d(), resIndicator = R.drawable.ic_smartphone_gray))
            }

            // Second-part rows read the first entry of the c() list, mirroring the first part
            // above.
            data.addDetailRow(DetailRow(getString(R.string.PayerMobileNumber2), value = usocPaymentDetail.c()?.b()?.firstOrNull()?.b()?.c(), titleDescription = usocPaymentDetail.c()?.b()?.firstOrNull()?.b()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.UsocName), value = usocPaymentDetail.c()?.b()?.firstOrNull()?.e() ?: "-", resIndicator = R.drawable.ic_smartphone_gray))
                .apply {
                    usocPaymentDetail.c()?.b()?.firstOrNull()?.f()?.run { addDetailRow(DetailRow(getString(R.string.UsocAmount), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                .addDetailRow(DetailRow(getString(R.string.PayerMobileNumber2Operator), value = usocPaymentDetail.c()?.b()?.firstOrNull()?.d()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                .addDetailRow(DetailRow(getString(R.string.UsocNumber), value = usocPaymentDetail.c()?.b()?.last()?.c()?.b(), resIndicator = R.drawable.ic_smartphone_gray))


        } else {
            // The single-part branch uses the separate "Single" labels.
            data.addDetailRow(DetailRow(getString(R.string.payerMobileNumberSingle), value = usocPaymentDetail?.b()?.b()?.get(0)?.e()
                ?: "-", resIndicator = R.drawable.ic_smartphone_gray))

                .apply {
                    usocPaymentDetail?.b()?.b()?.get(0)?.f()?.run { addDetailRow(DetailRow(getString(R.string.usocNameSingle), value = this, resIndicator = R.drawable.ic_smartphone_gray)) }
                }
                    .addDetailRow(DetailRow(getString(R.string.payerMobileOperatorSingle), value = usocPaymentDetail?.b()?.b()?.firstOrNull()?.d()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                    .addDetailRow(DetailRow(getString(R.string.usocMobileNumberSingle), value = usocPaymentDetail?.b()?.b()?.last()?.c()?.b(), resIndicator = R.drawable.ic_smartphone_gray))
                    .addDetailRow(DetailRow(getString(R.string.BillParameterMobileNumberSingle), value = usocPaymentDetail?.b()?.b()?.firstOrNull()?.b()?.c(), titleDescription = usocPaymentDetail?.b()?.b()?.firstOrNull()?.b()?.b(), resIndicator = R.drawable.ic_smartphone_gray))

                    // In this branch, passenger rows come after all payer rows.
                    transaction.e()?.c()?.c()?.forEach {
                        data.addDetailRow(DetailRow(getString(R.string.passenger), value = it.d(), resIndicator = R.drawable.ic_smartphone_gray))
                    }
                }
        // Shown only after every row has been added.
        data.show2()
    }
}
