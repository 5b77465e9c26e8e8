/*
 * Shows the rows of a transaction in a dialog built by DensityUtils.createDialog, with a confirm
 * button and a details control that report back through TransactionListener. Rows are gathered
 * through addItems or addDetailRow, and the first show binds them into the inflated view and
 * creates the dialog. Dismissing only hides that dialog, so later shows display the same instance
 * without binding again. Confirm dismisses and passes the stored transaction, which may be null;
 * details leaves the dialog open and passes an anchor view and the transaction's reference code.
 */
package app.ui.sheet

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import detail.DetailRow
import app.ui.ext.FontUtils
import app.ui.ext.DensityUtils.createDialog as create
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.utils.getColorCompat

class TransactionSheet(val context: Context) {
    private var contentView: View? = null
    private var listener: TransactionListener? = null
    private var transaction: Transaction? = null
    private var dialog: Dialog? = null
    private val items = ArrayList<DetailRow>()

    init {
        initView()
    }

    fun bindItems() {
        // Tracks whether any row has been kept yet, so the leading divider sits above the first
        // shown row rather than above item 0, which may be skipped.
        var firstShown = true
        for ((i, model) in items.withIndex()) {

            // Rows without a value are skipped unless they show the formatted subtitle
            if(model.subtitle.isNullOrEmpty() && !model.useFormattedSubtitle) continue
            if (firstShown)
                addDivider()
            firstShown = false
            val container = View.inflate(context, R.layout.component_detail_row, null)
            container.findViewById<TextView>(R.id.title).text = model.title
            container.findViewById<TextView>(R.id.subtitle).apply {
                text = if (model.useFormattedSubtitle) model.formattedSubtitle else model.subtitle
            }
            container.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.detail_row_height)
            )
            // The stripe color follows the index in items, skipped rows included, so with items 0
            // and 2 kept and 1 skipped, both kept rows get brand and sit next to each other in the
            // same color.
            container.findViewById<View>(R.id.background).setBackgroundColor(
                context.getColorCompat(
                    if (i % 2 == 0) R.color.brand else R.color.brand2
                )
            )

            // A row-specific subtitle font, when present, replaces the subtitle typeface through
            // FontUtils.
            model.subtitleFont?.let { font ->
                container.findViewById<TextView>(R.id.subtitle).apply {
                    typeface = FontUtils.getFont(context, font)
                }
            }

            contentView?.findViewById<LinearLayout>(R.id.container)?.addView(container)
            addDivider()
        }
    }

    fun addItems(model: ArrayList<DetailRow>): TransactionSheet {
        // Appends the given rows in order after any already added.
        items.addAll(model)
        return this
    }

    fun addDivider() {
        contentView?.findViewById<LinearLayout>(R.id.container)?.addView(createDivider())
    }

    fun createDivider(): ImageView {
        val divider = ImageView(context)
        divider.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.px1)
        )
        divider.setBackgroundColor(context.getColorCompat(R.color.separator))
        return divider
    }

    /**
     * Keeps the dialog reference after dismissing, so show can display the same instance again.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it != null) {
                it.dismiss()

            }
        };
    }


    private fun initView() {
        contentView = View.inflate(context, R.layout.layout_bottom_sheet_transaction, null)
        setupClickListeners();
    }

    fun setListener(onButtonClick: TransactionListener): TransactionSheet {
        this.listener = onButtonClick;
        return this;
    }

    private fun setupClickListeners() {
        contentView?.findViewById<View>(R.id.transactionNext)?.let {
            it.setOnClickListener { view -> onPrimaryClick(this, view) }
        }
        contentView?.findViewById<View>(R.id.details)?.let {
            it.setOnClickListener { view -> onSecondaryClick(this, view) }
        }
    }

    fun setTransaction(transaction: Transaction?): TransactionSheet {
        this.transaction = transaction;
        return this;
    }

    /** The call forms BaseActivity uses. */
    fun setButtonListener(listener: TransactionListener) = setListener(listener)

    fun addDetailRow(row: DetailRow): TransactionSheet {
        items.add(row)
        return this
    }

    /**
     * Same as show.
     */
    fun show2() = show()

    fun show() {
        dialog?.let {
            it.show()
            return
        }
        bindItems()
        // Binds the rows first so the created dialog holds the filled content view; later calls
        // show the stored dialog again.
        dialog = create(context, contentView!!)
    }

    interface TransactionListener {
        fun onConfirm(payment: Transaction?)

        fun onDetailsRequested(view: View?, data: String?)
    }

    companion object {

        private fun onPrimaryClick(sheet: TransactionSheet, view: View) {
            sheet.dismissDialog()
            // Dismisses first, then hands over the stored transaction, which is null if
            // setTransaction was never called or was given null.
            sheet.listener?.onConfirm(
                sheet.transaction
            )
        }

        private fun onSecondaryClick(sheet: TransactionSheet, view: View) {

            // Leaves the dialog open; the anchor is null if the layout has no detailsAnchor, and
            // the code is null when no transaction is set.
            sheet.listener?.onDetailsRequested(
                sheet.contentView?.findViewById<View?>(R.id.detailsAnchor),
                sheet.transaction?.referenceCode
            )
        }
    }
}
