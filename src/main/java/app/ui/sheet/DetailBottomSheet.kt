/*
 * Builds and shows a bottom-sheet dialog that lists labeled detail rows under an icon, a header
 * and an optional subheader. The constructor inflates the layout, creates the dialog and wires the
 * cancel icon. The chained setters only store values, and nothing is drawn until show renders them
 * into the root view. Tapping the cancel icon dismisses the sheet and reports the stored
 * identifier to the listener. Dismissal clears the dialog reference, so later show calls on the
 * same instance skip every dialog step.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.VerticalLinearLayout
import detail.DetailRow
class DetailBottomSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    private var listener: OnButtonClickListener? = null

    /**
     * Rows accumulate in insertion order and become views only when renderContent runs during
     * show.
     */
    private val items = ArrayList<DetailRow>()
    private var header = ""
    private var subHeader = ""
    private var iconRes: Int? = null
    private var cancelable = true
    private var identifier: String = ""

    init {
        initView()
    }

    fun setListener(onButtonClick: OnButtonClickListener): DetailBottomSheet {
        this.listener = onButtonClick
        return this
    }

    private fun dismiss() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    private fun getContext() = context

    private fun initView() {
        rootView = View.inflate(context, R.layout.view_detail_sheet, null)
        rootView?.setBackgroundColor(
            context.getColorCompat(R.color.background_default)
        )
        dialog = BottomSheetDialog(context, R.style.AppTheme_TransparentDialog)
        // The click handler reads listener when tapped, so a listener set after construction still
        // gets the callback.
        bindButtonClick()
    }

    fun setIconRes(resId: Int): DetailBottomSheet {
        this.iconRes = resId
        return this
    }

    fun setHeader(header: String, subHeader: String): DetailBottomSheet {
        this.header = header
        this.subHeader = subHeader
        return this
    }

    fun setCancelable(value: Boolean): DetailBottomSheet {
        this.cancelable = value
        return this
    }

    fun setIdentifier(identifier: String): DetailBottomSheet {
        this.identifier = identifier
        return this
    }

    fun addItem(model: DetailRow): DetailBottomSheet {
        items.add(model)
        return this
    }

    fun show() {
        renderContent()
        dialog?.setContentView(rootView!!)
        dialog?.setCancelable(cancelable)
        // The root view has a parent only after setContentView, so the behavior lookup and the
        // expanding must come after that call.
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun addDivider() {
        rootView?.findViewById<VerticalLinearLayout>(R.id.linearContainer)?.addView(createDivider())
    }

    private fun renderContent() {
        rootView?.findViewById<ImageView>(R.id.imagePromo)?.let {
            it.setImageDrawable(getDrawableOrNull(context, iconRes ?: 0))
        }
        rootView?.findViewById<TextView>(R.id.text_header)?.text = header
        // With an empty subheader, the subtitle view keeps the visibility its layout defines; only
        // non-empty text makes it visible.
        if(subHeader != ""){
            rootView?.findViewById<TextView>(R.id.text_sub_title)?.let {
                it.visibility = View.VISIBLE
                it.text = subHeader
            }
        }
        // A non-cancelable sheet also hides the cancel icon, so its click handler cannot fire.
        if (!cancelable) {
            rootView?.findViewById<View>(R.id.imageCancel)?.visibility = View.GONE
        }

        // Divider order: a leading divider, then one after each row.
        // With 2 rows: divider, row0, divider, row1, divider.
        rootView?.findViewById<VerticalLinearLayout>(R.id.linearContainer)?.addView(createDivider())
        // The row index picks the background: rows 0 and 2 use divider, and row 1 uses border.
        for ((index, item) in items.withIndex()) {
            val view = View.inflate(context, R.layout.detail_sheet_row, null)
            view.findViewById<TextView>(R.id.text_title).text = item.title
            view.findViewById<TextView>(R.id.text_value).text =
                if (item.hasValue) item.valueText else item.fallbackText
            // Each row gets the full width and a fixed height from the dp55 dimension, because
            // inflating without a parent drops the layout params of the row's root.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp55)
            )
            view.layoutParams = params
            // Rows alternate between two background colors
            view.findViewById<View>(R.id.linear_content).setBackgroundColor(
                context.getColorCompat(
                    if (index % 2 == 0) R.color.divider else R.color.border
                )
            )

            rootView?.findViewById<VerticalLinearLayout>(R.id.linearContainer)?.addView(view)
            addDivider()
        }
    }

    /**
     * Dividers are full width, as tall as the dp1 dimension and filled with the white-smoke
     * background color.
     */
    private fun createDivider(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp1)
            )
            setBackgroundColor(context.getColorCompat(R.color.background_white_smoke))
        }
    }

    private fun bindButtonClick() {
        rootView?.findViewById<View>(R.id.imageCancel)?.setOnClickListener {
            dismiss()
            // dismiss runs first, so the listener is called after the dialog is closed.
            listener?.onButtonClick(identifier)
        }
    }

    companion object

    interface OnButtonClickListener {
        fun onButtonClick(identifier: String)
    }
}
