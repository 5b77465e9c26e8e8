/*
 * Collects a title, detail rows and a callback through chained setters. show then inflates the
 * sheet layout, adds one inflated row per item and opens a BottomSheetDialog. The action button
 * dismisses the dialog before it calls onAction, so the sheet is already closed when the callback
 * runs.
 */
package sheets

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import detail.DetailRow
import ir.mimelin.android.R

/**
 * Builder-style bottom sheet: a title, title/value rows and one action button. The button closes
 * the sheet and then calls [Callback.onAction].
 */
class ActionSheet(private val context: Context) {

    private val items = ArrayList<DetailRow>()
    private var title: String? = null
    private var listener: Callback? = null
    /**
     * Holds the last sheet shown; each call to show builds a new dialog and replaces this
     * reference.
     */
    private var dialog: BottomSheetDialog? = null

    fun setListener(callback: Callback): ActionSheet {
        listener = callback
        return this
    }

    fun setTitle(title: String?): ActionSheet {
        this.title = title
        return this
    }

    fun addItem(item: DetailRow): ActionSheet {
        items.add(item)
        return this
    }

    fun show() {
        val root = View.inflate(context, R.layout.view_action_sheet, null)
        root.findViewById<TextView>(R.id.text_title).text = title
        val container = root.findViewById<LinearLayout>(R.id.linearContainer)
        for (item in items) {
            val row = View.inflate(context, R.layout.detail_sheet_row, null)
            row.findViewById<TextView>(R.id.text_title).text = item.title
            // A row without a value shows its fallback text instead.
            row.findViewById<TextView>(R.id.text_value).text = if (item.hasValue) item.valueText else item.fallbackText
            container.addView(row)
        }
        val sheet = BottomSheetDialog(context)
        root.findViewById<Button>(R.id.button_action).setOnClickListener {
            sheet.dismiss()
            // The listener is read at click time, so a listener set after show still receives the
            // click.
            listener?.onAction()
        }
        sheet.setContentView(root)
        dialog = sheet
        sheet.show()
    }

    interface Callback {
        fun onAction()
    }
}
