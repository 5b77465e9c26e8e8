/*
 * Builds a flat, outlined Material card around a ConstraintLayout holding four views: an icon, the
 * price text, an icon-only button and a caption. The card is forced to right-to-left. As a result,
 * the icon is pinned to the right edge, the price follows to its left, and the button fills the
 * card's height at the left edge. The caption sits over the lower part of the button. Callers
 * update the price through priceView and receive clicks through setOnClick on actionButton. Every
 * view is built at construction, and no other state is kept.
 */
package app.ui3

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ir.mimelin.android.R
import app.layout.createLayoutParams
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.resources.color
import app.ui.context.resolveContext
import app.ui.ext.labelTypeface
import app.ui.ext.priceTypeface
import styles.LayoutBuilder
import splitties.views.existingOrNewId
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R as MaterialR

class PriceCard(override val context: Context) : CardContent {
    /**
     * Only the builder's context is read, when actionButton is constructed below.
     */
    private val builder = LayoutBuilder(context)
    override val priceView: TextView =
        context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            textSize = 11f
            typeface = context.priceTypeface()
            setTextColor(context.color(R.color.gray_text))
            // Shows a dash until a caller writes a price through priceView.
            text = "-"
        }
    override val actionButton: MaterialButton = MaterialButton(
        resolveContext(builder.context).wrapCtxIfNeeded(0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        id = View.NO_ID
        setIconResource(R.drawable.ic_arrow_forward_black_24dp)
        // A null tint keeps the arrow drawable's own colours instead of a tint taken from the
        // button style.
        iconTint = null
        // The icon is drawn above the text. Since no text is set here, the button shows only the
        // arrow.
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
        setTextColor(Color.parseColor("#7C27F2"))
        // This is 16dp converted to whole pixels, with truncation: density 2.0 gives 32, and
        // density 1.5 gives 24.
        cornerRadius = (context.resources.displayMetrics.density * 16f).toInt()
        iconPadding = (16f * context.resources.displayMetrics.density).toInt()
        textSize = 10f
        typeface = context.labelTypeface()
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // With a transparent tint, the button shows no fill of its own. The card's background
        // shows through, and only the ripple set next appears on press.
        backgroundTintList = ContextCompat.getColorStateList(context, android.R.color.transparent)
        setRippleColorResource(R.color.bg_clicked)
        offsetLeftAndRight(0)
        offsetTopAndBottom(0)
        // Zero padding, zero minimum size and zero vertical insets let the button's size come only
        // from its icon and its constraints, so it can fill the card's height exactly.
        setPadding(0, 0, 0, 0)
        minWidth = 0
        minHeight = 0
        insetTop = 0
        insetBottom = 0
        gravity = Gravity.CENTER
    }
    private val iconView: ImageView =
        context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.pay__productinfo_installment__icon)
        }
    /**
     * This field must stay declared after priceView, actionButton and iconView, because its
     * initialiser adds them to the container. Moving it above them would pass null views to
     * addView.
     */
    override val root: MaterialCardView =
        context.viewFactory.createView(MaterialCardView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            ContextCompat.getColorStateList(context, R.color.bg_card_background)?.let {
                setCardBackgroundColor(it)
            }
            // Children inherit this direction, so every start constraint below resolves to the
            // right edge and every end constraint to the left edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            cardElevation = 0f
            radius = context.resources.displayMetrics.density * 16f
            // This is a 1dp stroke truncated to whole pixels: density 1.5 gives 1, and density 3.0
            // gives 3.
            strokeWidth = (1 * context.resources.displayMetrics.density).toInt()
            setStrokeColor(Color.parseColor("#E3CFFF"))
            setRippleColorResource(R.color.bg_clicked)

            val container = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // Start and end margins exist only from API 17. Below that level, each branch
                // writes the left or right margin instead.
                val sdk = Build.VERSION.SDK_INT

                // Icon: start of parent, centered vertically.
                // Each constraint change keeps the margins the params already carry.
                val iconParams = createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // This is the 12dp gap between the card's start edge and the icon, for example
                // 36px at density 3.0.
                val iconStartMargin = (context.resources.displayMetrics.density * 12f).toInt()
                iconParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                if (sdk >= 17) {
                    iconParams.marginStart = iconStartMargin
                } else {
                    iconParams.leftMargin = iconStartMargin
                }
                val iconTopMargin = iconParams.topMargin
                iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                iconParams.topMargin = iconTopMargin
                val iconBottomMargin = iconParams.bottomMargin
                iconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                iconParams.bottomMargin = iconBottomMargin
                // validate() turns the constraint fields just set into the params' resolved state,
                // and it must run before the params are attached.
                iconParams.validate()
                addView(iconView, iconParams)

                val label = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    setTextColor(Color.parseColor("#7C27F2"))
                    textSize = 10f
                    typeface = context.labelTypeface()
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    setText(R.string.byParts)
                }
                // Label: aligned to the button's start, end and bottom.
                val labelParams = createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val labelStartMargin = if (sdk >= 17) labelParams.marginStart else labelParams.leftMargin
                val labelGoneStartMargin = labelParams.goneStartMargin
                // existingOrNewId gives the button a generated id the first time it is called,
                // since the button was left at NO_ID. The end and bottom constraints below get
                // that same id back. This lets the label point at the button even though the
                // button is added to the container after the label.
                labelParams.startToStart = actionButton.existingOrNewId
                if (sdk >= 17) {
                    labelParams.marginStart = labelStartMargin
                } else {
                    labelParams.leftMargin = labelStartMargin
                }
                labelParams.goneStartMargin = labelGoneStartMargin
                val labelEndMargin = if (sdk >= 17) labelParams.marginEnd else labelParams.rightMargin
                val labelGoneEndMargin = labelParams.goneEndMargin
                labelParams.endToEnd = actionButton.existingOrNewId
                if (sdk >= 17) {
                    labelParams.marginEnd = labelEndMargin
                } else {
                    labelParams.rightMargin = labelEndMargin
                }
                labelParams.goneEndMargin = labelGoneEndMargin
                // The 8dp lift from the button's bottom places the caption over the lower part of
                // the button, under its top-placed icon. At density 2.0 this is 16px.
                val labelBottomMargin = (8 * context.resources.displayMetrics.density).toInt()
                val labelGoneBottomMargin = labelParams.goneBottomMargin
                labelParams.bottomToBottom = actionButton.existingOrNewId
                labelParams.bottomMargin = labelBottomMargin
                labelParams.goneBottomMargin = labelGoneBottomMargin
                labelParams.validate()
                // The label is added before the button, so in the default child drawing order the
                // button is drawn over it. The button's transparent background keeps the caption
                // visible.
                addView(label, labelParams)

                // Button: end of parent, full height.
                val buttonParams = createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                )
                // The height is MATCH_CONSTRAINT and both the top and bottom are tied to the
                // parent, so the button stretches to the full container height while its width
                // wraps the icon.
                val buttonEndMargin = if (sdk >= 17) buttonParams.marginEnd else buttonParams.rightMargin
                buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                if (sdk >= 17) {
                    buttonParams.marginEnd = buttonEndMargin
                } else {
                    buttonParams.rightMargin = buttonEndMargin
                }
                val buttonTopMargin = buttonParams.topMargin
                buttonParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                buttonParams.topMargin = buttonTopMargin
                val buttonBottomMargin = buttonParams.bottomMargin
                buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                buttonParams.bottomMargin = buttonBottomMargin
                buttonParams.validate()
                addView(actionButton, buttonParams)

                // Price: centered vertically, after the icon.
                val priceParams = createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val priceTopMargin = priceParams.topMargin
                priceParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                priceParams.topMargin = priceTopMargin
                val priceBottomMargin = priceParams.bottomMargin
                priceParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                priceParams.bottomMargin = priceBottomMargin
                // This is the 12dp space between the icon and the price. Under RTL it lies to the
                // left of the icon.
                val priceStartMargin = (12f * context.resources.displayMetrics.density).toInt()
                val priceGoneStartMargin = priceParams.goneStartMargin
                // The price starts from the icon's end edge, not from the parent. Any change to
                // the icon's size or start margin therefore shifts the price as well.
                priceParams.startToEnd = iconView.existingOrNewId
                if (sdk >= 17) {
                    priceParams.marginStart = priceStartMargin
                } else {
                    priceParams.leftMargin = priceStartMargin
                }
                priceParams.goneStartMargin = priceGoneStartMargin
                priceParams.validate()
                addView(priceView, priceParams)
            }

            // The container fills the card, so the button's full-height constraint spans the whole
            // card height inside the stroke.
            addView(
                container,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }
}
