/*
 * Builds its layout in code: a barcode field, an inquire button and a column of fine rows, all
 * inside a scroll view. A barcode can come from the fragment's arguments (set by Factory.create),
 * from typing, from the field's suggestion list, or from the scanner that the field's right icon
 * opens. The presenter is registered with the host activity in onCreate. It is attached to this
 * view in onViewCreated, before the saved ticket bills are fetched, and it gets onSubmit when the
 * view is destroyed. The presenter sends an inquiry's result to showBarcodeBill, which rebuilds
 * the rows; each row's pay button hands a request and a callback to the presenter's showDialog.
 */
package app.bill.inquiry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.view.BaseFragment
import app.markup.MarkupResponse
import app.ui.ext.formatPriceWithSizesDefault
import billinfo.BillInfoContract.BillInfoCallback
import bills.BillInfoRequest
import bill.SavedBill
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.BarcodeScanActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.BillFinesCell
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.HSButton
import tickets.BillTicketsInfo

/**
 * The fines tabs of BillFinesActivity (traffic fines and parking tickets): a barcode, typed, picked
 * from the saved fines or scanned (BarcodeScanActivity), is inquired; each fine found is paid as a
 * bill by its bill and payment ids.
 */
class TicketInquiryFragment : BaseFragment(), BillInquiryView {

    /**
     * It must be assigned from outside before onCreate runs, because onCreate and every later
     * callback read it.
     */
    lateinit var mPresenter: BillInquiryPresenter<BillInquiryView>

    lateinit var etBarcode: CustomEditText
    private lateinit var fines: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips registration when there is no base activity.
        baseActivity?.setPresenter(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        etBarcode = CustomEditText(context).apply {
            setTitle(R.string.car_card_number_behind)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setRightIcon(R.drawable.ic_barcode_24)
            // The scanner is started with request code SCAN, so its answer comes back through
            // onActivityResult.
            setOnRightIconClickListener { this@TicketInquiryFragment.startActivityForResult(Intent(context, BarcodeScanActivity::class.java), SCAN) }
            // Missing arguments, or arguments without a barcode, leave the field empty.
            setText(arguments?.getString(BARCODE).orEmpty())
        }
        val inquire = HSButton(context, R.attr.primaryActionButtonStyle, R.string.inquire).apply {
            // Whatever the field holds is inquired, even an empty string.
            setOnClickListener { mPresenter.inquireByBarcode(etBarcode.getText()) }
        }
        fines = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
            addView(etBarcode)
            addView(inquire, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48.dpToPxInt()).apply { topMargin = 24.dpToPxInt() })
            addView(fines)
        }
        return ScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is attached before the fetch below, so the saved ticket bills have a view to be
        // shown on.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
        mPresenter.fetchTicketBills()
    }

    override fun onDestroyView() {
        // The presenter is told before the view is taken down.
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    /** The scanner hands back the barcode it read under its result key; it is inquired at once. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled scans change nothing.
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra puts an empty string in the field, and that string
            // is still inquired.
            etBarcode.setText(data?.getStringExtra(BarcodeScanActivity.resultKey).orEmpty())
            mPresenter.inquireByBarcode(etBarcode.getText())
        }
    }

    override fun showTicketBills(ticketBills: ArrayList<SavedBill>, savedBills: ArrayList<SavedBill>) {
        // Only the ticket bills become suggestions; the second list is left empty.
        etBarcode.setSuggestionListBill(ticketBills, emptyList())
    }

    override fun showBills(bills: List<SavedBill>) {}

    override fun showFines(fines: ArrayList<MarkupResponse.MarkupItem>) {}

    override fun showBarcodeBill(checkBarcode: BillTicketsInfo) {
        // Old rows are cleared, so each inquiry replaces the last result. Null items give no rows.
        fines.removeAllViews()
        checkBarcode.items.orEmpty().forEach { fine ->
            fines.addView(BillFinesCell(requireContext()).apply {
                tvFineTitle.text = fine.title
                tvFinePrice.text = fine.amount.toString().formatPriceWithSizesDefault()
                tvFineDateTime.text = fine.dateTime
                btnPay.setOnClickListener {
                    val callback = BillInfoCallback().apply { name = fine.title; amount = fine.amount.toString() }
                    // The callback gets the amount itself, while the request gets ten times that:
                    // an amount of 5000 gives "5000" and "50000".
                    mPresenter.showDialog(BillInfoRequest(fine.billId, fine.paymentId, fine.dateTime, (fine.amount * 10).toString()), callback)
                }
            })
        }
    }

    class Factory {
        /**
         * With no barcode given, the argument is the empty string, which fills the field with
         * nothing.
         */
        fun create(barcode: String = "") = TicketInquiryFragment().apply {
            arguments = Bundle().apply { putString(BARCODE, barcode) }
        }
    }

    companion object {
        private const val BARCODE = "barcode"
        /**
         * The same request code links starting the scan with reading its result.
         */
        private const val SCAN = 1001

        @JvmField
        val FACTORY = Factory()
    }
}
