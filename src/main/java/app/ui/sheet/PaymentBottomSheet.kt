/*
 * Shows a payment summary as a Material bottom sheet: a header, striped DetailRow entries
 * separated by dividers, a pay button and an optional continue button. The constructor inflates
 * the layout and wires both buttons, the fluent setters only record state, and show applies that
 * state through bindItems before handing the view to the dialog and expanding it. The pay button
 * closes the sheet and passes the stored identifier to the primary listener. The continue button
 * leaves the sheet open and only notifies the continue listener.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import detail.DetailRow
import app.ui.ext.Logger
import app.ui.ext.setGone
import app.ui.ext.setVisible as show
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.VerticalLinearLayout

class PaymentBottomSheet(val context: Context) {
    private var contentView: View? = null
    private var continueListener: OnContinueListener? = null
    private var primaryListener: DetailBottomSheet.OnButtonClickListener? = null
    private var dialog: BottomSheetDialog? = null
    private val items = ArrayList<DetailRow>()
    /**
     * Passed back unchanged to the primary listener when pay is pressed; stays empty if never set.
     */
    private var identifier: String = ""
    private var behavior: BottomSheetBehavior<*>? = null
    private var header = ""
    private var showPrimaryButton = true
    private var showContinueButton = false
    init {
        initDialog()
    }

    /**
     * Header and button visibility are applied before the rows; each flag only moves a view away
     * from its layout state, so showPrimaryButton true or showContinueButton false changes
     * nothing.
     */
    fun bindItems() {
        header.let {
            contentView?.findViewById<TextView>(R.id.header)?.text = it
        }

        if (!showPrimaryButton) {
            contentView?.findViewById<View>(R.id.payNextContainer)?.setGone()
        }

        if (showContinueButton) {
            // show here is the setVisible view extension imported under that name, not this
            // class's show method.
            contentView?.findViewById<View>(R.id.addNext)?.show()
        }

        // A divider always leads the list, even with no items; each row then adds its own trailing
        // divider, so two items give three dividers.
        contentView?.findViewById<VerticalLinearLayout>(R.id.container)?.addView(createDivider())

        for ((i, model) in items.withIndex()) {
            Logger.debug("model is not null. $model")
            val container = View.inflate(context, R.layout.component_detail_row,
                    null)
            container.findViewById<TextView>(R.id.title).text = model.title
            container.findViewById<TextView>(R.id.subtitle).apply {
                text = if(model.useFormattedSubtitle) model.formattedSubtitle else model.subtitle
            }
            // Rows share one fixed height; even indexes get brand and odd ones brand2, so index 0
            // is brand and index 1 brand2.
            container.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.detail_row_height))
            // Alternate row backgrounds
            container.findViewById<View>(R.id.background).setBackgroundColor(context.getColorCompat(
                    if(i%2 == 0) R.color.brand else R.color.brand2))

            contentView?.findViewById<VerticalLinearLayout>(R.id.container)?.addView(container)

            addDivider()

        }

    }

    fun addDivider() {
        contentView?.findViewById<VerticalLinearLayout>(R.id.container)?.addView(createDivider())
    }

    fun addItem(model: DetailRow): PaymentBottomSheet {
        items.add(model)
        return this
    }


    fun createDivider(): ImageView {
        val divider = ImageView(context)
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.px1))
        divider.setBackgroundColor(context.getColorCompat(R.color.separator))
        return divider
    }


    /**
     * Clearing the reference makes repeated calls do nothing and leaves a later show without a
     * dialog.
     */
    fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        };
    }


    private fun initDialog() {
        contentView = View.inflate(context, R.layout.layout_bottom_sheet_payment, null).also {
            it?.let { view ->
                view.setBackgroundColor(context.getColorCompat(R.color.light_gray_999_n))
            }
        }

        dialog = BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog)

        setupClickListeners();
    }
    fun setContinueListener(onContinuationPaymentClick: OnContinueListener): PaymentBottomSheet {
        this.continueListener = onContinuationPaymentClick
        return this;
    }




    fun setHeader(header: String): PaymentBottomSheet {
        this.header = header;
        return this;
    }

    fun setIdentifier(identifier: String): PaymentBottomSheet {
        this.identifier = identifier;
        return this;
    }

    fun setPrimaryListener(onButtonClick: DetailBottomSheet.OnButtonClickListener): PaymentBottomSheet {
        this.primaryListener = onButtonClick;
        return this;
    }

    fun setShowContinueButton(showContinueButton: Boolean): PaymentBottomSheet {
        this.showContinueButton = showContinueButton
        return this
    }

    fun setShowPrimaryButton(showPrimaryButton: Boolean): PaymentBottomSheet {
        this.showPrimaryButton = showPrimaryButton
        return this
    }

    private fun setupClickListeners() {
        contentView?.findViewById<View>(R.id.payNext)?.let {
            it.setOnClickListener { view -> onPrimaryClick(this, view) }
        }

        contentView?.findViewById<View>(R.id.addNext)?.let {
            it.setOnClickListener { view -> onContinueClick(this, view) }
        }


    }


    fun show() {
        bindItems()
        // setContentView must come before BottomSheetBehavior.from, which reads the parent the
        // dialog wraps the view in; the sheet is then forced fully expanded.
        dialog?.setContentView(contentView!!)

        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    companion object {
        /**
         * Does not dismiss, so the sheet stays open while the continue listener runs.
         */
        private fun onContinueClick(builder: PaymentBottomSheet, view: View) {
            builder.continueListener?.onContinue()
        }
        private fun onPrimaryClick(builder: PaymentBottomSheet, view: View) {
            // Dismissal comes first and clears the dialog reference, then the identifier goes to
            // the listener.
            builder.dismissDialog()
            builder.primaryListener?.onButtonClick(builder.identifier)
        }
    }

    interface OnContinueListener{
        fun onContinue()

    }
}
