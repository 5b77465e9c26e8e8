/*
 * Builds and shows a Material bottom-sheet dialog that lists DetailRow entries as striped rows
 * between one-pixel dividers, with a title, a footer checkbox and a primary button. The
 * constructor inflates the layout and wires the click handlers at once, so the setters only record
 * state. Rows and title reach the views only when show calls bindItems; the view then becomes the
 * dialog's content and the sheet opens expanded. Pressing btnNext dismisses the dialog before
 * notifying the listener, which can still read isCheckboxChecked because the content view stays
 * held.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import detail.DetailRow
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.VerticalLinearLayout

class BottomSheetBuilder(val context: Context) {
    private var contentView: View? = null
    private var dialog: BottomSheetDialog? = null
    private val items = ArrayList<DetailRow>()
    private var listener: OnButtonClickListener? = null
    private var title: String? = ""
    private var buttonVisible: Boolean = true
    private var buttonEnabled: Boolean = true
    private var behavior: BottomSheetBehavior<*>? = null
    init {
        initDialog()
    }

    /**
     * Writes the stored title, then inflates one detail row per item into the container, with a
     * divider above the first row and one below every row, so three items give four dividers.
     */
    fun bindItems() {
        title.let {
            contentView?.findViewById<TextView>(R.id.title)?.text = it
        }
        for ((i, model) in items.withIndex()) {

            if (i == 0)
                addDivider()
            val container = View.inflate(context, R.layout.component_detail_row, null)
            container.findViewById<TextView>(R.id.title).text = model.title
            container.findViewById<TextView>(R.id.subtitle).apply {
                text = if(model.useFormattedSubtitle) model.formattedSubtitle else model.subtitle
            }
            // Each row gets a fixed height from detail_row_height; even indexes use brand and odd
            // ones brand2, so rows 0 and 2 share a color while row 1 differs.
            container.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.detail_row_height))
            // Alternate row backgrounds
            container.findViewById<View>(R.id.background).setBackgroundColor(context.getColorCompat(
                    if(i%2 == 0) R.color.brand else R.color.brand2))

            // The start icon is made visible only for rows that carry an icon resource, which is
            // loaded through getDrawableOrNull.
            model.iconRes?.let {drawable ->
                container.findViewById<ImageView>(R.id.iconStart).visibility=View.VISIBLE
                container.findViewById<ImageView>(R.id.iconStart).setImageDrawable(context.getDrawableOrNull(drawable))
            }

            contentView?.findViewById<VerticalLinearLayout>(R.id.container)?.addView(container)
            addDivider()
        }
    }

    fun addItem(model: DetailRow): BottomSheetBuilder {
        items.add(model)
        return this
    }

    fun addDivider() {
        contentView?.findViewById<VerticalLinearLayout>(R.id.container)?.addView(createDivider())
    }

    fun createDivider(): ImageView {
        val divider = ImageView(context)
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.px1))
        divider.setBackgroundColor(context.getColorCompat(R.color.separator))
        return divider
    }


    /**
     * The reference is cleared after dismissing, so repeated calls do nothing, and a later show
     * finds no dialog to fill or display.
     */
    fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        };
    }


    fun hideFooter() {
        contentView?.findViewById<FrameLayout>(R.id.footer)?.visibility = View.GONE
    }

    private fun initDialog() {
        contentView = View.inflate(context, R.layout.layout_bottom_sheet_details, null).also {
            it?.let { view ->
                view.setBackgroundColor(context.getColorCompat(R.color.light_gray_999_n))
            }
        }

        dialog = BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog)

        setupClickListeners();
    }

    /**
     * Returns false when the layout has no understandrisks checkbox.
     */
    fun isCheckboxChecked(): Boolean {
        contentView?.findViewById<CheckBox>(R.id.understandrisks)?.let {
            return it.isChecked
        }
        return false;
    }

    fun setListener(onButtonClick: OnButtonClickListener): BottomSheetBuilder {
        this.listener = onButtonClick;
        return this;
    }

    private fun setupClickListeners() {
        contentView?.findViewById<View>(R.id.btnNext)?.let {
            it.setOnClickListener { view -> onPrimaryClick(this, view) }
        }

        contentView?.findViewById<FrameLayout>(R.id.footer)?.let {
            // Tapping anywhere on the footer flips the checkbox, so the whole footer works as its
            // touch target.
            it.setOnClickListener { view -> toggleCheckbox(this, view) }
        }

    }
    fun setTitle(title: String?): BottomSheetBuilder {
        this.title = title;
        return this;
    }


    fun show() {
        bindItems()
        if (!this.buttonVisible) {
            contentView?.findViewById<View>(R.id.next)?.let {
                it.visibility = View.GONE
            }
        }

        // When disabled, the next button's text becomes the calculating string and the ellipsis
        // joined by one space, and the following step disables it.
        if (!this.buttonEnabled) {
            contentView?.findViewById<Button>(R.id.next)?.let {
                it.text = String.format("%s %s",
                        context.getString(R.string.calculating),
                        context.getString(R.string.ellipsis))
            }
        }
        contentView?.findViewById<View>(R.id.next)?.let {
            it.isEnabled = this.buttonEnabled
        }

        dialog?.setContentView(contentView!!)

        // BottomSheetBehavior.from needs the parent the dialog wrapped the view in, so this must
        // follow setContentView; STATE_EXPANDED opens the sheet fully instead of at its peek
        // height.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    fun showFooter(): BottomSheetBuilder {
        contentView?.findViewById<FrameLayout>(R.id.footer)?.visibility = View.VISIBLE
        return this
    }


    companion object {
        /**
         * Dismisses first, so by the time the listener runs the dialog is closed and its reference
         * cleared.
         */
        private fun onPrimaryClick(builder: BottomSheetBuilder, view: View) {
            builder.dismissDialog()
            builder.listener?.onClick(builder)
        }


        private fun toggleCheckbox(builder: BottomSheetBuilder, view: View) {
            builder.contentView?.findViewById<CheckBox>(R.id.understandrisks)?.let {
                // Inverts the current checked state, reading it again through the content view and
                // treating a missing box as unchecked.
                it.isChecked = !(builder.contentView?.findViewById<CheckBox>(R.id.understandrisks)?.isChecked ?: false)
            }
        }
    }


    interface OnButtonClickListener{
        fun onClick(builder: BottomSheetBuilder)
    }
}
