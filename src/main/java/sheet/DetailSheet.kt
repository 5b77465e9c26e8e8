/*
 * Builds and shows a bottom sheet in code from rows collected beforehand. The setters return the
 * same instance so that calls chain. showSheet then lays out the title above one row per
 * DetailRow, each with a square icon slot and two stacked texts. The listener is reached only
 * through the dialog's cancel callback.
 */
package sheet

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A row of a DetailSheet: a title, the line under it and an icon. */
class DetailRow(val title: String, val subtitle: String, val icon: Int = 0)

/** A bottom sheet with a title and rows; closing it tells the listener (onCancel). */
class DetailSheet(private val context: Context) {

    interface ButtonClickListener {
        fun onCancel()
    }

    private var title: String = ""
    private var listener: ButtonClickListener? = null
    /**
     * Rows show in the order they were added, and rows added after showSheet do not change a sheet
     * already on screen.
     */
    private val rows = mutableListOf<DetailRow>()

    fun setTitleText(title: String) = apply { this.title = title }

    fun setButtonClickListener(listener: ButtonClickListener) = apply { this.listener = listener }

    fun addRow(row: DetailRow) = apply { rows += row }

    fun showSheet() {
        // This is 16 dp in pixels: at density 2.0 it is 32, which gives each row 16 px of padding
        // above and below and a 64 px square icon slot.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title })
            rows.forEach { row ->
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, padding / 2, 0, padding / 2)
                    // An icon of 0 leaves the image view empty but keeps its slot, so the texts
                    // line up across rows.
                    addView(ImageView(context).apply { if (row.icon != 0) setImageResource(row.icon) },
                        LinearLayout.LayoutParams(padding * 2, padding * 2))
                    addView(LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        addView(TextView(context).apply { text = row.title })
                        addView(TextView(context).apply { text = row.subtitle })
                    })
                })
            }
        }
        BottomSheetDialog(context).apply {
            setContentView(content)
            setOnCancelListener { listener?.onCancel() }
            show()
        }
    }
}
