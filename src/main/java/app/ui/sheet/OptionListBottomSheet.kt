/*
 * Shows a bottom-sheet list of tappable rows, and a tap on any row dismisses the sheet and reports
 * the choice. Option models are collected through chained addItem calls and become rows in show,
 * which reports the chosen model's id to the listener. addCharity instead inflates and appends its
 * row at once and passes the Charity to its own callback. The constructor inflates the root layout
 * and creates the dialog, and every row goes into the same linear_content container. Dismissal
 * clears the dialog reference, so show's dialog steps are skipped afterwards.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.ext.loadImageWithDefaults
import charity.Charity
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import app.ui.option.DialogOption
class OptionListBottomSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    private var listener: OnItemSelectedListener? = null
    private val items = ArrayList<DialogOption>()

    init {
        initView()
    }

    /**
     * apply returns this sheet, so calls can be chained.
     */
    fun addItem(model: DialogOption) = this.apply {
        items.add(model)
    }

    fun setListener(onItemClickListener: OnItemSelectedListener) = this.apply {
        this.listener = onItemClickListener
    }

    /**
     * This row is added now, while option rows are added only in show, so charity rows added
     * before show sit above all addItem rows.
     */
    fun addCharity(charity: Charity, onItemClickListener: ((Charity) -> Unit)) {
        View.inflate(context, R.layout.dialog_option_item, null)
            .apply {
                // Qualified to use the sheet's context and root view instead of the inflated view's
                findViewById<TextView>(R.id.text_title)?.apply {
                    text = charity.name
                    setTextColor(this@OptionListBottomSheet.getContext().getColorCompat(R.color.text_default))
                }
                findViewById<ImageView>(R.id.image_charity)?.loadImageWithDefaults(
                    this@OptionListBottomSheet.getContext(),
                    charity.logoUrl.orEmpty()
                )
                setOnClickListener {
                    dismiss()
                    onItemClickListener(charity)
                }
                this@OptionListBottomSheet.rootView?.findViewById<LinearLayout>(R.id.linear_content)?.addView(this)
            }
    }

    private fun dismiss() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    private fun getContext() = context

    private fun initView() {
        rootView = View.inflate(context, R.layout.view_detail_list, null)
        rootView?.setBackgroundColor(
            context.getColorCompat(R.color.background_default)
        )
        dialog = BottomSheetDialog(context, R.style.AppTheme_TransparentDialog)
    }

    fun show() {
        addItemViews()
        dialog?.setContentView(rootView!!)
        // The root view's parent exists only once setContentView has run, so this lookup must
        // follow it.
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun addItemViews() {
        items.forEach { model ->
            View.inflate(getContext(), R.layout.dialog_option_item, null)
                .apply {
                    findViewById<TextView>(R.id.text_title)?.apply {
                        setText(model.title)
                        setTextColor(this@OptionListBottomSheet.getContext().getColorCompat(model.textColorRes))
                    }
                    findViewById<ImageView>(R.id.image_charity)?.apply {
                        setImageDrawable(getDrawableOrNull(this@OptionListBottomSheet.getContext(), model.iconRes))
                        // A tint resource of 0 means no tint; any other value tints the icon with
                        // that color.
                        if (model.iconTintRes != 0) {
                            setColorFilter(this@OptionListBottomSheet.getContext().getColorCompat(model.iconTintRes))
                        }
                    }
                    setOnClickListener {
                        dismiss()
                        // The listener receives model.id, not the row's position in items.
                        listener?.onItemSelected(model.id)
                    }
                    this@OptionListBottomSheet.rootView?.findViewById<LinearLayout>(R.id.linear_content)?.addView(this)
                }
        }
    }

    companion object

    interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }
}
