/*
 * Builds a bottom sheet of InfoItem rows under a title, using titledColumn, the header column it
 * shares with SelectItemBottomSheet. The setters only store the title and items, and each show
 * builds a new dialog from them.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import info.InfoItem

/** A sheet's padded column with its [title] in bold on top (this sheet's and SelectItemBottomSheet's). */
internal fun titledColumn(context: Context, title: String, padding: Int) = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(padding, padding, padding, padding)
    addView(TextView(context).apply {
        text = title
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
    })
}

/** A sheet of information rows under a title: each row's title, and its subtitle or value beside it. */
class InfoItemBottomSheet(private val context: Context, private val mode: Int) {

    private var title = ""
    private val items = ArrayList<InfoItem>()

    fun setTitle(title: String) = apply { this.title = title }

    fun setItems(items: List<InfoItem>) = apply {
        // The caller's list is copied, so later changes to it do not reach the sheet.
        this.items.clear()
        this.items.addAll(items)
    }

    fun show(): BottomSheetDialog {
        // 16dp in pixels, for example 48 at density 3.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = titledColumn(context, title, padding).apply {
            items.forEach { item ->
                addView(TextView(context).apply {
                    // An empty subtitle falls back to the value: title "A", subtitle "", value "5"
                    // gives "A: 5".
                    text = "${item.title}: ${item.subtitle.ifEmpty { item.value }}"
                    textSize = 15f
                    setPadding(0, padding / 2, 0, padding / 2)
                    // 0 keeps the default text colour; any other value is used as a colour
                    // resource id.
                    if (item.color != 0) setTextColor(ContextCompat.getColor(context, item.color))
                })
            }
        }
        return BottomSheetDialog(context).apply {
            setContentView(content)
            show()
        }
    }
}
