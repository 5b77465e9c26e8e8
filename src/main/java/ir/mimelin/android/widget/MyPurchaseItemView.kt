/*
 * Builds a flat, rounded purchase card in code and fills it from a Transaction. The card holds one
 * right-to-left ConstraintLayout. One side stacks an image, a title, two small code lines, an
 * action button and a details button. A thin line runs from the start edge to the action button,
 * with two labelled values below it. All views are created and constrained once in init. setData
 * can be called again with another transaction: it restyles the action button, swaps or hides the
 * image and adjusts the title margin each time. The details button hands the last bound
 * transaction to the callback given to the constructor.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.floatDpToPxInt
import ir.mimelin.android.utils.getColorCompat
import display.DisplayUtils
import viewdsl.setTextColorRes
import app.ui.ext.FontUtils
import viewutils.SpannableHelper
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.getDividerHeight
import app.ui.ext.setGone as gone
import app.ui.ext.loadImage

@SuppressLint("ViewConstructor")
class MyPurchaseItemView(context: Context, private val onDetailsClickListener: (Transaction) -> Unit) : MaterialCardView(context) {
    val productImage: ImageView
    val titleView: HSTextView
    val orderCodeView: HSTextView
    val codeView: HSTextView
    val actionButton: HSButton
    val detailsButton: HSButton
    val countView: HSTextView
    val dateView: HSTextView

    init {
        // The inner ConstraintLayout inherits this direction, so START there is the right edge.
        // The image sits on the right and the action button on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        cardElevation = 0.dpToPx()
        radius = 4.dpToPx()
        productImage = ImageView(context).apply {
            id = generateViewId()
            setPadding(4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt())
        }
        titleView = HSTextView(context, textColor = R.color.item_title_text).apply {
            id = generateViewId()
        }
        orderCodeView = HSTextView(context, textSize = 10f, textColor = R.color.item_title_text).apply {
            id = generateViewId()
        }
        codeView = HSTextView(context, textSize = 10f, textColor = R.color.hint_gray).apply {
            id = generateViewId()
        }
        actionButton = HSButton(context, R.attr.primaryActionButtonStyle, R.string.purchase_action).apply {
            id = generateViewId()
            // Sets a 100dp minimum width by multiplying by the display density directly.
            minWidth = (100 * this.context.resources.displayMetrics.density).toInt()
            textSize = 10f
            // This is the same translucent brand tint that setData applies for an active
            // transaction, so the button looks the same before the first setData call.
            backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.brand_color)).withAlpha(76)
            setTextColor(getColorCompat(context, R.color.brand_color))
        }
        detailsButton = HSButton(context, R.attr.secondaryActionButtonStyle, R.string.details).apply {
            id = generateViewId()
            typeface = FontUtils.getLightTypeface(this.context)
            strokeWidth = 1f.floatDpToPxInt()
            strokeColor = ContextCompat.getColorStateList(context, R.color.avatar_background)
        }
        countView = HSTextView(context, textSize = 10f, textColor = R.color.item_title_text).apply {
            id = generateViewId()
        }
        dateView = HSTextView(context, textSize = 16f, textColor = R.color.item_title_text).apply {
            id = generateViewId()
        }
        // The label lets the ConstraintSet below refer to this inner layout instead of the card.
        val constraintView: View = ConstraintLayout(context).apply layout@{
            id = generateViewId()
            val divider = View(context).apply {
                id = generateViewId()
                background = ColorDrawable(ContextCompat.getColor(context, R.color.fab_background))
            }
            // When a child is added, ConstraintLayout converts these FrameLayout params into its
            // own LayoutParams and keeps the width and height. The cast of titleView's params in
            // setData relies on that conversion.
            addView(productImage, FrameLayout.LayoutParams(72.dpToPxInt(), 72.dpToPxInt()))
            // A width of 0 means match constraints, so the title stretches from the image's end to
            // 8dp before the parent's end.
            addView(titleView, FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT))
            addView(orderCodeView)
            addView(codeView)
            addView(actionButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 32.dpToPxInt()))
            addView(detailsButton, FrameLayout.LayoutParams(100.dpToPxInt(), 32.dpToPxInt()))
            addView(countView)
            addView(dateView)
            // A width of 0 lets the divider span from the start edge to the action button's start
            // edge.
            addView(divider, FrameLayout.LayoutParams(0, context.getDividerHeight()))
            // clone runs after every addView so it captures all children before the connections
            // are made.
            ConstraintSet().apply {
                clone(this@layout)
                connect(productImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPxInt())
                connect(productImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dpToPxInt())
                connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 24.dpToPxInt())
                connect(titleView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 8.dpToPxInt())
                connect(titleView.id, ConstraintSet.START, productImage.id, ConstraintSet.END)
                connect(orderCodeView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 2.dpToPxInt())
                connect(orderCodeView.id, ConstraintSet.START, titleView.id, ConstraintSet.START)
                connect(codeView.id, ConstraintSet.TOP, orderCodeView.id, ConstraintSet.BOTTOM, 2.dpToPxInt())
                connect(codeView.id, ConstraintSet.START, titleView.id, ConstraintSet.START)
                connect(actionButton.id, ConstraintSet.TOP, codeView.id, ConstraintSet.BOTTOM, 2.dpToPxInt())
                connect(actionButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 12.dpToPxInt())
                connect(detailsButton.id, ConstraintSet.TOP, actionButton.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
                connect(detailsButton.id, ConstraintSet.END, actionButton.id, ConstraintSet.END)
                // This is the only link to the parent's bottom edge; it keeps 12dp below the
                // details button.
                connect(detailsButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 12.dpToPxInt())
                connect(divider.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(divider.id, ConstraintSet.END, actionButton.id, ConstraintSet.START)
                // Tying its top and bottom to the action button centres the thin divider on the
                // button's vertical middle.
                connect(divider.id, ConstraintSet.TOP, actionButton.id, ConstraintSet.TOP)
                connect(divider.id, ConstraintSet.BOTTOM, actionButton.id, ConstraintSet.BOTTOM)
                // countView and dateView follow the divider downward, 24dp in from the start edge,
                // so their height depends on where the action button sits.
                connect(countView.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM, 16.dpToPxInt())
                connect(countView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 24.dpToPxInt())
                connect(dateView.id, ConstraintSet.TOP, countView.id, ConstraintSet.BOTTOM)
                connect(dateView.id, ConstraintSet.START, countView.id, ConstraintSet.START)
                applyTo(this@layout)
            }
        }
        addView(constraintView, ViewGroup.LayoutParams(DisplayUtils.matchParent(), DisplayUtils.matchParent()))
    }

    fun setData(transaction: Transaction) {
        // dateView receives the formatted price, not a date. A null price leaves it showing
        // nothing.
        dateView.text = transaction.price?.formatPriceWithSizesDefault()
        titleView.text = transaction.detail?.productInfo?.product?.title
        codeView.text = transaction.code
        // A null status counts as inactive. Both branches set caps, text colour and tint, so a
        // reused view carries no styling over from the previous transaction.
        if (transaction.status?.isActive == true) {
            actionButton.isAllCaps = true
            actionButton.setTextColorRes(R.color.brand_color)
            actionButton.backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.brand_color)).withAlpha(76)
        } else {
            // An inactive transaction shows the button label without caps.
            actionButton.isAllCaps = false
            actionButton.setTextColorRes(R.color.input_error)
            actionButton.backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.input_error)).withAlpha(76)
        }
        // When present, buttonStyle overrides the colours and label set by the status branches
        // just above.
        transaction.buttonStyle?.let { buttonStyle ->
            buttonStyle.color?.let {
                // Expects a #RRGGBB string. Inserting 4d after the # gives #4dRRGGBB, the same
                // colour with a fixed partial alpha, for the background, while the text uses the
                // colour fully opaque. Color.parseColor throws IllegalArgumentException for
                // anything it cannot parse, for example a value that already carries an alpha
                // byte.
                actionButton.setBackgroundColor(Color.parseColor(it.replace("#", "#4d")))
                actionButton.setTextColor(Color.parseColor(it))
            }
            // A null text keeps whatever label the button already has.
            buttonStyle.text?.let { actionButton.text = it }
        }
        // The label and the value are drawn with separate colours and typefaces, both at size 10.
        orderCodeView.text = SpannableHelper.labeledText(
                "\u06a9\u062f \u0633\u0641\u0627\u0631\u0634 : ",
                transaction.orderId.toString(),
                getColorCompat(context, R.color.hint_gray),
                getColorCompat(context, R.color.item_title_text),
                FontUtils.getRegularTypeface(context),
                FontUtils.getMediumTypeface(context),
                10f,
                10f
        )
        countView.text = SpannableHelper.labeledText(
                "\u062a\u0639\u062f\u0627\u062f : ",
                transaction.detail?.productInfo?.count?.toString() ?: "",
                getColorCompat(context, R.color.hint_gray),
                getColorCompat(context, R.color.item_title_text),
                FontUtils.getRegularTypeface(context),
                FontUtils.getMediumTypeface(context),
                10f,
                10f
        )
        // This is true only for a non-null, non-empty list. A null anywhere in the chain makes the
        // test null == false, which is false, so missing and empty image lists both take the else
        // branch.
        if (transaction.detail?.productInfo?.product?.images?.isNullOrEmpty() == false) {
            (titleView.layoutParams as ConstraintLayout.LayoutParams).marginStart = 0
            productImage.visibility = View.VISIBLE
            transaction.detail?.productInfo?.product?.images?.firstOrNull()?.let {
                productImage.loadImage(context, it)
            }
        } else {
            (titleView.layoutParams as ConstraintLayout.LayoutParams).marginStart = 16.dpToPxInt()
            productImage.gone()
        }
        // The listener is replaced on each setData call, so a click always reports the transaction
        // bound last.
        detailsButton.setOnClickListener {
            onDetailsClickListener(transaction)
        }
    }
}
