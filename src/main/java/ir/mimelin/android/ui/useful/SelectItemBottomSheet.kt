/*
 * Builds and shows a one-choice list in a Material bottom sheet. Each setter, under several alias
 * names, stores one setting and returns the sheet so calls chain. Call show last, because it reads
 * the title, items, selected id and listener only when it builds the views. show lays out the
 * title column, an optional search field and a column of rows, and fillRows rebuilds the rows from
 * the stored items whenever the query changes. A tapped row dismisses the dialog and reports the
 * row's index together with the request code.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.InsuranceOption

/**
 * Bottom sheet that lists options by title for the user to pick one. The pick closes the sheet and
 * reports the option's position in the list given to setItems, with this sheet's request code, so
 * one listener can serve several sheets. A searchable sheet filters the list by title as the user
 * types; the option whose id is the selected id is shown in bold.
 */
class SelectItemBottomSheet(
    private val context: Context,
    private val requestCode: Int,
    private var searchable: Boolean = false
) {

    /**
     * Read only when show builds the sheet, so a title set after show does not change a sheet that
     * is already open.
     */
    private var title: String = ""
    /**
     * Compared with each item's getItemId in fillRows; null marks no row bold, even for items
     * whose id is null.
     */
    private var selectedId: String? = null
    /**
     * The sheet's own list: setItems replaces its contents, so adding to or removing from the
     * caller's list later does not reach the sheet. Positions reported to the listener index this
     * list.
     */
    private val items = ArrayList<InsuranceOption>()
    private var listener: OnItemSelectedListener? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setSelectedItemId(id: String?) = apply { selectedId = id }

    fun setSelectedId(id: String?) = setSelectedItemId(id)

    fun setSearchable(searchable: Boolean) = apply { this.searchable = searchable }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) = apply { this.listener = listener }

    fun setListener(listener: OnItemSelectedListener) = setOnItemSelectedListener(listener)

    fun withTitle(title: String) = setTitle(title)

    fun withSelectedId(id: String?) = setSelectedItemId(id)

    fun withListener(listener: OnItemSelectedListener) = setOnItemSelectedListener(listener)

    fun <T : InsuranceOption> withItems(items: List<T>) = setItems(items)

    fun showSheet() = show()

    /**
     * Clears before adding, so calling it twice leaves only the second list; an empty list gives a
     * sheet with no rows.
     */
    fun <T : InsuranceOption> setItems(items: List<T>) = apply {
        this.items.clear()
        this.items.addAll(items)
    }

    fun show(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        // 16 dp in pixels, truncated by toInt: on a density of 2.0 this is 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // Created before the search field, so the field's watcher can refill this same container.
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val content = titledColumn(context, title, padding)
        if (searchable) {
            // Each edit rebuilds the rows from the full item list using the typed text; clearing
            // the field gives an empty query, which shows every item again.
            content.addView(EditText(context).apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) = fillRows(rows, dialog, s?.toString().orEmpty())
                })
            })
        }
        content.addView(rows)
        // The first fill uses an empty query, so all items are listed before any typing.
        fillRows(rows, dialog, "")
        // The ScrollView lets a long list scroll inside the sheet.
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.show()
        return dialog
    }

    private fun fillRows(rows: LinearLayout, dialog: BottomSheetDialog, query: String) {
        // Drops the previous rows so a new query's result never stacks on the old one.
        rows.removeAllViews()
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        // position is the index in the full items list, not among the filtered rows: with items A,
        // B, C and a query matching only C, tapping C reports 2.
        items.forEachIndexed { position, item ->
            if (query.isNotEmpty() && !item.getTitle().contains(query, ignoreCase = true)) return@forEachIndexed
            rows.addView(TextView(context).apply {
                text = item.getTitle()
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                // Bold only on an id match; if several items share that id, every one of them is
                // bold.
                if (selectedId != null && item.getItemId() == selectedId) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener {
                    // Dismisses before notifying, so the listener runs while the sheet is already
                    // closing; with no listener set, a tap only closes the sheet.
                    dialog.dismiss()
                    listener?.onItemSelected(position, requestCode)
                }
            })
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, requestCode: Int)
    }
}
