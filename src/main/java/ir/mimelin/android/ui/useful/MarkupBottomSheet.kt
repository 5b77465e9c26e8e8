/*
 * Stores the sheet's title, button text, markup items and three handlers through chained setters;
 * many setters are other names for the same few fields. show builds a new dialog each time: a bold
 * title, a RecyclerView whose ContentAdapter is given the markups, and the button, all inside a
 * ScrollView. A clicked flag, local to each show, lets the single dismiss listener tell a button
 * close from any other close.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.markup.MarkupResponse.MarkupItem
import app.ui.adapter.ContentAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R

/**
 * Bottom sheet that shows a guide written as markup items (headings, text, bullets, numbered lines,
 * images, image sliders; ContentAdapter renders them) under a title, with one button. The button closes the sheet and calls the
 * button/ok handler; closing the sheet any other way calls the cancel/close handler; both are
 * followed by the dismiss handler. Setters return this so calls can chain before show().
 */
class MarkupBottomSheet(private val context: Context) {

    private var title: String = ""
    /**
     * The default label is read from resources when the sheet is built.
     */
    private var buttonText: String = context.getString(R.string.ok)
    private val markups = ArrayList<MarkupItem>()
    private var onButtonClick: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun setTitle(title: String) = apply { this.title = title }
    fun withTitle(title: String) = setTitle(title)
    fun setHeader(title: String) = setTitle(title)

    fun setButtonText(text: String) = apply { buttonText = text }
    fun withButtonText(text: String) = setButtonText(text)
    fun setButton(text: String) = setButtonText(text)
    fun setPositiveButton(text: String) = setButtonText(text)
    fun setConfirmText(text: String) = setButtonText(text)

    /**
     * The items are copied, so later changes to the caller's list do not reach the sheet.
     */
    fun setMarkups(items: List<MarkupItem>) = apply { markups.clear(); markups.addAll(items) }
    fun withMarkups(items: List<MarkupItem>) = setMarkups(items)
    fun setItems(items: List<MarkupItem>) = setMarkups(items)
    fun withItems(items: List<MarkupItem>) = setMarkups(items)

    fun withOnButtonClick(action: () -> Unit) = apply { onButtonClick = action }
    fun setOnOkClick(action: () -> Unit) = withOnButtonClick(action)

    fun setOnCancel(action: () -> Unit) = apply { onCancel = action }
    fun setOnCancelClick(action: () -> Unit) = setOnCancel(action)
    fun withOnClose(action: () -> Unit) = setOnCancel(action)
    fun withOnCloseClick(action: () -> Unit) = setOnCancel(action)

    fun setOnDismiss(action: () -> Unit) = apply { onDismiss = action }

    fun showSheet() = show()
    fun display() = show()

    fun show(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        // 16dp in pixels, for example 48 at density 3.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(text(title, null, bold = true, size = 18f))
        content.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ContentAdapter(context).apply { setItems(markups) }
        })
        // Set before dismiss is called, so the dismiss listener sees it whenever it runs and skips
        // onCancel for a button tap.
        var clicked = false
        content.addView(Button(context).apply {
            text = buttonText
            setOnClickListener {
                clicked = true
                dialog.dismiss()
                onButtonClick?.invoke()
            }
        })
        // Runs for every way of closing: the button, back, a tap outside, or a swipe.
        dialog.setOnDismissListener {
            if (!clicked) onCancel?.invoke()
            onDismiss?.invoke()
        }
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.show()
        return dialog
    }

    /**
     * color is a colour string, and the title passes null to keep the default colour.
     */
    private fun text(value: String, color: String?, bold: Boolean = false, size: Float = 14f) = TextView(context).apply {
        text = value
        textSize = size
        if (bold) setTypeface(typeface, Typeface.BOLD)
        // A string that Color.parseColor rejects is caught by runCatching and leaves the default
        // colour.
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { setTextColor(it) }
    }
}
