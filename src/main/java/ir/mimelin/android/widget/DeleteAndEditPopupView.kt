/*
 * Builds a card-styled menu holding a red delete row, a gray edit row, or both, and shows it as a
 * popup dropped down below an anchor view. The constructor flags decide which rows go into the
 * ConstraintLayout and how they are chained: delete on top, then a divider, then edit. Callers set
 * callbacks through the chainable setters and then call show. A click on a row passes the current
 * PopupWindow to that row's callback so the callback can dismiss it; before show has run, the
 * callback receives null.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils

/**
 * The flags default to a delete-only menu; with both set to false no row is added and the card
 * stays empty.
 */
class DeleteAndEditPopupView @JvmOverloads constructor(context: Context, hasDeleteView: Boolean = true, hasEditView: Boolean = false) : CardView(context) {

    /**
     * Both callbacks are read when a click happens, not when the rows are built, so the setters
     * take effect whenever they are called.
     */
    private var onEditClickListener: ((PopupWindow?) -> Unit)? = null
    private var onDeleteClickListener: ((PopupWindow?) -> Unit)? = null

    /**
     * Stays null until show runs, and each call to show replaces it with a new window.
     */
    private var popupWindow: PopupWindow? = null

    private var tvDelete: TextView? = null
    /**
     * Returns this through apply, so calls like setOnDeleteClickListener {
     * }.setOnEditClickListener { }.show(anchor) can be chained.
     */
    fun setOnDeleteClickListener(onDeleteClickListener: (PopupWindow?) -> Unit) = apply { this.onDeleteClickListener = onDeleteClickListener }
    fun setOnEditClickListener(onEditClickListener: (PopupWindow?) -> Unit) = apply { this.onEditClickListener = onEditClickListener }

    init {

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundPrimary))
        radius = 8.intDpToPx().toFloat()
        cardElevation = 4.intDpToPx().toFloat()

        val colorRed = ContextCompat.getColor(context, R.color.red)
        val colorGray = ContextCompat.getColor(context, R.color.textSecondaryColor)

        // The layout@ label lets the ConstraintSet blocks below refer to this ConstraintLayout,
        // because inside the nested apply blocks this means a ConstraintSet or a child view.
        val cDeleteAndEdit = ConstraintLayout(context).apply layout@{
            // ConstraintSet.connect addresses views by id, so this layout and each constrained
            // child get a generated id before any constraints are set.
            id = generateViewId()
            val llDelete = LinearLayout(context).apply {
                id = generateViewId()
                setPadding(8.dpToPxInt(),8.dpToPxInt(),8.dpToPxInt(),8.dpToPxInt())
                addView(TextView(context).apply {
                    text = this.context.getString(R.string.delete)
                    isSingleLine = true
                    setTextColor(colorRed)
                    textSize = 16f
                    typeface = FontUtils.getRegularTypeface(this.context)
                    tvDelete = this
                }, LayoutParamsFactory.weightedLayoutParams(
                    width = 0,
                    height = LayoutParamsFactory.wrapContent(),
                    weight = 1f,
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL))

                addView(ImageView(context).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_outline_24dp))
                    setColorFilter(colorRed)
                }, LayoutParamsFactory.marginLayoutParams(
                    width = LayoutParamsFactory.wrapContent(),
                    height = LayoutParamsFactory.wrapContent(),
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                    leftMargin = 16))
                // The listener sits on the whole row, so a tap on the text, the icon or the
                // padding all invoke the delete callback.
                setOnClickListener {
                    onDeleteClickListener?.invoke(popupWindow)
                }
            }

            // The divider gets an id so the edit row can be constrained to it.
            val dview = DividerView(context).apply { id = generateViewId() }

            val lleditBtn = LinearLayout(context).apply {
                id = generateViewId()
                setPadding(8.dpToPxInt(),8.dpToPxInt(),8.dpToPxInt(),8.dpToPxInt())
                addView(TextView(this.context).apply {
                    text = this.context.getString(R.string.edit)
                    setTextColor(colorGray)
                    textSize = 16f
                    typeface = FontUtils.getRegularTypeface(context)
                }, LayoutParamsFactory.gravityLayoutParams(
                    width = LayoutParamsFactory.wrapContent(),
                    height = LayoutParamsFactory.wrapContent(),
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                ))

                addView(ImageView(context).apply { setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_outline_edit_24dp)); setColorFilter(colorGray) }, LayoutParamsFactory.marginLayoutParams(
                    width = LayoutParamsFactory.wrapContent(),
                    height = LayoutParamsFactory.wrapContent(),
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                    leftMargin = 16))
                setOnClickListener {
                    onEditClickListener?.invoke(popupWindow)
                }
            }



            // When the edit row is also present, the delete row gets width 0 (match constraints),
            // so it stretches between the parent's left and right edges set below. The divider and
            // the edit row are pinned to its edges and so span the full width. On its own, the
            // delete row wraps its content.
            if(hasDeleteView)
                addView(llDelete, ConstraintLayout.LayoutParams(if(hasEditView)0 else LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()))

            if(hasDeleteView && hasEditView)
                // Width 0 makes the divider fill the span between its left and right constraints,
                // which are the delete row's edges; its height is 1.dpToPxInt().
                addView(dview, ConstraintLayout.LayoutParams(0, 1.dpToPxInt()))

            if(hasEditView)
                addView(lleditBtn, ConstraintLayout.LayoutParams(LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()))

            // for delete view
            if(hasDeleteView)
                // Each ConstraintSet clones the children's current parameters, so constraints
                // applied by earlier blocks survive. The blocks must run after the addView calls,
                // because clone only sees views that are already in the layout.
                ConstraintSet().apply {
                    clone(this@layout)
                    connect(llDelete.id, ConstraintSet.TOP, this@layout.id, ConstraintSet.TOP)
                    connect(llDelete.id, ConstraintSet.RIGHT, this@layout.id, ConstraintSet.RIGHT)
                    connect(llDelete.id, ConstraintSet.LEFT, this@layout.id, ConstraintSet.LEFT)
                    applyTo(this@layout)
                }

            // for divider view
            if(hasDeleteView && hasEditView)
                // The divider sits directly under the delete row and takes the same left and right
                // edges.
                ConstraintSet().apply {
                    clone(this@layout)
                    connect(dview.id, ConstraintSet.TOP, llDelete.id, ConstraintSet.BOTTOM)
                    connect(dview.id, ConstraintSet.LEFT, llDelete.id, ConstraintSet.LEFT)
                    connect(dview.id, ConstraintSet.RIGHT, llDelete.id, ConstraintSet.RIGHT)
                    applyTo(this@layout)
                }

            // for edit view
            if(hasDeleteView && hasEditView)
                // With both rows present, the edit row hangs below the divider and lines up with
                // its edges, and so with the delete row's edges.
                ConstraintSet().apply {
                    clone(this@layout)
                    connect(lleditBtn.id, ConstraintSet.TOP, dview.id, ConstraintSet.BOTTOM)
                    connect(lleditBtn.id, ConstraintSet.LEFT, dview.id, ConstraintSet.LEFT)
                    connect(lleditBtn.id, ConstraintSet.RIGHT, dview.id, ConstraintSet.RIGHT)
                    applyTo(this@layout)
                }
            else if (hasEditView)
                // Without a delete row, the edit row is pinned directly to the parent's top and
                // sides.
                ConstraintSet().apply {
                    clone(this@layout)
                    connect(lleditBtn.id, ConstraintSet.TOP, this@layout.id, ConstraintSet.TOP)
                    connect(lleditBtn.id, ConstraintSet.LEFT, this@layout.id, ConstraintSet.LEFT)
                    connect(lleditBtn.id, ConstraintSet.RIGHT, this@layout.id, ConstraintSet.RIGHT)
                    applyTo(this@layout)
                }
        }

        addView(cDeleteAndEdit)
    }

    /**
     * Wraps this card in a new focusable PopupWindow sized to its content, stores it in
     * popupWindow for the click callbacks, and drops it below anchor.
     */
    fun show(anchor: View) {
        popupWindow = PopupWindow(this, LayoutParamsFactory.wrapContent(),
            LayoutParamsFactory.wrapContent(), true).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_rectangle_danger_1dp_stroke))
            // Outside touches are reported to the popup, so a tap outside dismisses it.
            isOutsideTouchable = true
            // PopupWindow elevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = 3.intDpToPx().toFloat()
            }
        }
        popupWindow?.showAsDropDown(anchor)
    }
}
