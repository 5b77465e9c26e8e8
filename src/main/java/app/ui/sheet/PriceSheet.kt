/*
 * Shows a bottom-sheet dialog listing price details, built in code from PriceItem models under a
 * fixed title. buildLayout creates the vertical container and title at construction. addModels
 * queues items, and show appends one view per item before installing and expanding the sheet.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.bill.LayoutParamsFactory
import app.ui.ext.setPaddingDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerPriceView
import items.PriceItem

class PriceSheet(val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var layout: LinearLayout? = null
    private val models = arrayListOf<PriceItem>()
    
    init {
        buildLayout()
    }
    /**
     * Appends to the queued models instead of replacing them, and returns this for chaining.
     */
    @Suppress("unused")
    fun addModels(models: ArrayList<PriceItem>): PriceSheet {
        this.models.addAll(models)
        return this
    }

    /**
     * Maps each item by getType: 2 becomes a PassengerPriceView with title, count, price and icon,
     * and 3 becomes a bold 12sp padded text row; any other type leaves item null and adds nothing.
     */
    @Suppress("unused")
    fun addPriceRows() {
        models.forEach { d ->
            var item: View? = null
            when (d.getType()) {
                2 -> item = PassengerPriceView(context).apply {
                    setData(d.getTitle(), d.getCount(), d.getPrice())
                    setIconDrawableRes(d.getIconRes())
                }
                3 -> item = HSTextView(
                    context,
                    R.font.bold,
                    12f,
                    R.color.gray_6
                ).apply {
                    setPaddingDp(16, 12, 16, 12)
                    text = d.getText()
                    setBackgroundColor(context.getColorCompat(R.color.dark_background_4))
                }
            }
            // Every added row spans the container width with an 8dp top margin, which spaces rows
            // from the title and from each other.
            if (item != null)
                layout?.addView(
                    item,
                    LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                        topMargin = dpToPxInt(8)
                    }
                )
        }
    }

    private fun buildLayout() {
        layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The 24dp bottom padding keeps space below the last row; the title gets 16dp top,
            // right and bottom margins.
            setPaddingDp(0, 0, 0, 24)
            addView(
                HSTextView(
                    context,
                    R.font.bold,
                    16f,
                    R.color.button_bg_color
                ).apply {
                    setText(R.string.price_title)
                },
                LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                    bottomMargin = dpToPxInt(16)
                }
            )
        }
        layout?.setBackgroundColor(context.getColorCompat(R.color.bottom_sheet_background_light))
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }

    @Suppress("unused")
    fun show() {
        // Rows are built here, so models added any time before show appear; the layout gets a
        // parent only after setContentView, which the behavior lookup then needs.
        addPriceRows()
        dialog?.setContentView(layout!!)
        behavior =
            BottomSheetBehavior.from(layout?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }
}
