package sheet

import android.content.Context
import app.ui.sheet.BottomSheetBuilder
import detail.DetailRow

/**
 * A details sheet with a confirming button (BottomSheetBuilder's): the rows to check, and the
 * button that hands on to the listener's submitInfo.
 */
class ButtonSheet(context: Context) {

    interface OnButtonClickListener {
        fun submitInfo()
    }

    private val builder = BottomSheetBuilder(context)

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun setListener(listener: OnButtonClickListener) = apply {
        builder.setListener(object : BottomSheetBuilder.OnButtonClickListener {
            override fun onClick(builder: BottomSheetBuilder) = listener.submitInfo()
        })
    }

    fun addRow(row: DetailRow) = apply { builder.addItem(row) }

    fun show() = builder.show()
}
