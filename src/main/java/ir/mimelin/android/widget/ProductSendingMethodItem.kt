/*
 * Builds a selectable option card: a radio button at the end, a title and subtitle stacked beside
 * it, and a price at the start. The constructor creates and adds the children, then calls
 * applyConstraints to lay them out with START and END sides, so the arrangement mirrors with the
 * layout direction. Selection lives only in the private selected flag, which the root click
 * listener flips. No method reads or sets that flag from outside.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ext.toFormattedText
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import splitties.views.backgroundResource

class ProductSendingMethodItem(context: Context) : ConstraintLayout(context) {
    private val titleView: TextView
    private val subtitleView: TextView
    private val priceView: TextView
    private val radioButton: RadioButton
    /**
     * Starts false, matching the white background set in init and the radio button's unchecked
     * state.
     */
    private var selected: Boolean = false

    init {
        id = View.generateViewId()

        backgroundResource = R.drawable.bg_rectangle_white_corner

        isClickable = true

        titleView = HSTextView(context, R.font.iran_yekan_regular, 14f, R.color.category_title_text).apply { id = View.generateViewId() }
        subtitleView = HSTextView(context, R.font.iran_yekan_mobile_light, 10f, R.color.negative_amount_text).apply { id = View.generateViewId() }
        priceView = HSTextView(context, R.font.iran_yekan_bold, 16f, R.color.category_title_text).apply {
            id = View.generateViewId()
            text.toString().toFormattedText()
        }
        radioButton = RadioButton(context).apply { id = View.generateViewId() }

        addView(titleView, LayoutParamsFactory.createConstraint(0, LayoutParamsFactory.wrapContent))
        addView(subtitleView, LayoutParamsFactory.createConstraint(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent))
        addView(priceView, LayoutParamsFactory.createConstraint(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent))
        addView(radioButton, LayoutParamsFactory.createConstraint(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent))

        applyConstraints()

        // Each click flips the flag and swaps the background between the two drawables; the
        // radio button's checked state follows the flag.
        setOnClickListener {
            if (selected) {
                backgroundResource = R.drawable.bg_rectangle_white_corner
                selected = false
            } else {
                backgroundResource = R.drawable.shape_product_sending_method_selected
                selected = true
            }
            radioButton.isChecked = selected
        }

    }

    /**
     * Clones the current constraints, so calling it again rebuilds the same set. connect without a
     * margin leaves the margin at zero, and the setMargin calls after it supply the real spacing.
     */
    fun applyConstraints() = ConstraintSet().run {
        clone(this@ProductSendingMethodItem)
        // Tied to the parent's top and bottom with equal 20dp margins, the radio is centred
        // vertically. Those margins also make the card at least the radio's height plus 40dp tall.
        connect(radioButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        connect(radioButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(radioButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        setMargin(radioButton.id, ConstraintSet.END, 12.dpToPxInt())
        setMargin(radioButton.id, ConstraintSet.TOP, 20.dpToPxInt())
        setMargin(radioButton.id, ConstraintSet.BOTTOM, 20.dpToPxInt())

        connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(titleView.id, ConstraintSet.END, radioButton.id, ConstraintSet.START)
        // With width 0, the title fills the span between the price's end (plus 4dp) and the
        // radio's start (plus 12dp), so a longer price narrows the title.
        connect(titleView.id, ConstraintSet.START, priceView.id, ConstraintSet.END, 4.dpToPxInt())
        setMargin(titleView.id, ConstraintSet.TOP, 12.dpToPxInt())
        setMargin(titleView.id, ConstraintSet.END, 12.dpToPxInt())

        connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM)
        // The subtitle keeps its own width and aligns to the radio side. Its 12dp bottom link
        // closes the vertical stack of title and subtitle against the card's bottom.
        connect(subtitleView.id, ConstraintSet.END, radioButton.id, ConstraintSet.START)
        connect(subtitleView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        setMargin(subtitleView.id, ConstraintSet.END, 12.dpToPxInt())
        setMargin(subtitleView.id, ConstraintSet.BOTTOM, 12.dpToPxInt())

        connect(priceView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(priceView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        setMargin(priceView.id, ConstraintSet.TOP, 8.dpToPxInt())
        setMargin(priceView.id, ConstraintSet.START, 16.dpToPxInt())

        applyTo(this@ProductSendingMethodItem)
    }
}
