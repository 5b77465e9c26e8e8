/*
 * Builds a bordered card for an insurance offer: an icon at the right edge, a right-aligned column
 * of price and detail rows to its left, a row of two weighted buttons below whichever of those two
 * is taller, and an info button under the buttons. The constructor adds each child and then
 * clones, edits and reapplies a ConstraintSet, so each child must be added before its constraints
 * are set. bindBodyInsurance and bindThirdpartyInsurance rebuild the detail column from a model,
 * toggle the discount badge, show or hide the second and info buttons, and collect the installment
 * rows that the info button opens in a bottom sheet. onSizeChanged stores the inset card bounds
 * that dispatchDraw paints behind the children.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.bill.LayoutParamsFactory
import app.model.bodyrecipient.BodyInsuranceInvoice
import app.insurance3.ThirdpartyInsuranceInvoice
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import extensions.formatNumber
import app.ui.ext.formatPriceSpannable
import app.ui.ext.getStringRes
import app.ui.ext.loadImage
import app.ui.ext.setGone
import app.ui.ext.setVisible
import info.InfoItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.InfoItemBottomSheet
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx

/**
 * Button clicks reach the caller only through listener, which setOnItemClickListener stores; a
 * click before any listener is set does nothing.
 */
class InsuranceDetailCell(context: Context) : ConstraintLayout(context) {
    val imageView: ImageView
    val discountView: DiscountView
    val detailsLayout: LinearLayout
    val barrier: Barrier
    val buttonLayout: LinearLayout
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * fillRect and strokeRect stay zero-sized until the first onSizeChanged, so a draw before then
     * adds empty paths.
     */
    private val fillRect = RectF()
    private val strokeRect = RectF()
    /**
     * Shared by all four corners of both the fill path and the stroke path.
     */
    private val cornerRadius = intDpToPx(6).toFloat()
    private val fillPath = Path()
    private val strokePath = Path()
    private val strokePaint = Paint()
    val firstButton: HSButton
    val secondButton: HSButton
    private val logTag = "InsuranceDetailCell"
    /**
     * Passed unchanged as the second argument of every InfoItemBottomSheet this cell opens.
     */
    private val bottomSheetMode = 1
    /**
     * One instance is reused across binds and is placed in detailsLayout only when a lower final
     * price is shown.
     */
    val strikeThroughText: TextView
    val infoButton: RightIconButton

    interface OnItemClickListener {
        fun onFirstButtonClick()
        fun onSecondButtonClick()
    }

    /**
     * Fixed ids that the connect calls and the Barrier's referencedIds match children by, so each
     * child's id must be set before its constraints are applied.
     */
    object ViewIds {
        val ROOT = 1
        val IMAGE = 2
        val DISCOUNT = 3
        val DETAILS = 4
        val BARRIER = 6
        val BUTTON_LAYOUT = 7
        val RIGHT_BUTTON = 8
    }

    init {
        id = ViewIds.ROOT
        strokePaint.color = context.getColorCompat(R.color.dark_gray_1)
        strokePaint.style = Paint.Style.STROKE
        // The 2dp stroke is centered on the same edge as the fill, so half its width lies outside
        // the white area.
        strokePaint.strokeWidth = intDpToPx(2).toFloat()
        // Full width, with the height wrapping the constrained children.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL

        imageView = ImageView(context).apply {
            id = ViewIds.IMAGE
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(0, 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
        }

        // A fixed 88dp square; its 16dp right padding pushes the drawn icon away from the details
        // column.
        addView(imageView, LayoutParams(88.dpToPxInt(), 88.dpToPxInt()))

        // clone copies the constraints of the children added so far, so each later set keeps the
        // earlier connections before adding its own.
        val imageConstraintSet = ConstraintSet().apply {
            clone(this@InsuranceDetailCell)
            connect(imageView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 14.dpToPxInt())
            connect(imageView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 32.dpToPxInt())
            applyTo(this@InsuranceDetailCell)
        }

        discountView = DiscountView(context).apply {
            // Starts INVISIBLE so it keeps its space until a bind method sets it VISIBLE or GONE.
            visibility = View.INVISIBLE
            id = ViewIds.DISCOUNT
        }

        addView(discountView)

        val discountConstraintSet = ConstraintSet().apply {
            clone(this@InsuranceDetailCell)
            connect(discountView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 8.dpToPxInt())
            // Pinned to the top-left corner, opposite the icon.
            connect(discountView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 32.dpToPxInt())
            applyTo(this@InsuranceDetailCell)
        }

        detailsLayout = LinearLayout(context).apply {
            id = ViewIds.DETAILS
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.RIGHT
            clipToPadding = false
            setPadding(8.dpToPxInt(), 0, 0, 8.dpToPxInt())
        }

        // Width 0 lets the constraints below stretch the column between the parent's left edge and
        // the icon.
        addView(detailsLayout, LayoutParams(0, LayoutParams.MATCH_PARENT))

        val detailsConstraintSet = ConstraintSet().apply {
            clone(this@InsuranceDetailCell)
            // The top aligns with the icon, the right edge sits 40dp left of the icon's left edge,
            // and the left edge sits 16dp inside the parent.
            connect(detailsLayout.id, ConstraintSet.TOP, imageView.id, ConstraintSet.TOP, 0)
            connect(
                detailsLayout.id,
                ConstraintSet.RIGHT,
                imageView.id,
                ConstraintSet.LEFT,
                40.dpToPxInt()
            )
            connect(detailsLayout.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            applyTo(this@InsuranceDetailCell)
        }

        // Follows the lower bottom of the icon and the details column so the buttons clear
        // whichever is taller; with an 88dp icon and a 120dp column, the buttons start below the
        // column.
        barrier = Barrier(context).apply {
            id = ViewIds.BARRIER
            referencedIds = intArrayOf(ViewIds.IMAGE, ViewIds.DETAILS)
            type = Barrier.BOTTOM
        }
        addView(barrier)
        buttonLayout = LinearLayout(context).apply {
            id = ViewIds.BUTTON_LAYOUT
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            isBaselineAligned = false
            clipToPadding = false
        }

        firstButton = HSButton(context, R.attr.primaryActionButtonStyle, R.string.purchase).apply {
            backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.colorPrimary_1))
            setTextColor(Color.WHITE)
        }

        secondButton = HSButton(
            context,
            R.attr.primaryActionButtonStyle,
            R.string.online_installments
        ).apply {
            // The bind methods reapply this tint and switch the text to dark_pink_1 whenever they
            // show this button.
            backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.pink_nancy))
            setTextColor(Color.WHITE)
            setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 0)
        }

        // Both buttons get width 0 and weight 1, so they split the row evenly; only the first has
        // a left margin, which leaves 16dp at each outer edge and between them.
        buttonLayout.addView(firstButton, LayoutParamsFactory.createParams(0, 48).apply {
            rightMargin = 16.dpToPxInt()
            leftMargin = 16.dpToPxInt()
            bottomMargin = 8.dpToPxInt()
            weight = 1f
        })
        buttonLayout.addView(secondButton, LayoutParamsFactory.createParams(0, 48).apply {
            rightMargin = 16.dpToPxInt()
            bottomMargin = 8.dpToPxInt()
            weight = 1f
        })

        // Created here but not added; the bind methods place it under the price row.
        strikeThroughText = StrikeThroughTextView(context)

        addView(buttonLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        val buttonMarginConstraintSet = ConstraintSet().apply {
            clone(this@InsuranceDetailCell)
            // Hangs 8dp below the barrier and spans the width with 16dp side margins.
            connect(buttonLayout.id, ConstraintSet.TOP, barrier.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            connect(buttonLayout.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            connect(buttonLayout.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.dpToPxInt())
            applyTo(this@InsuranceDetailCell)
        }
        // The lambdas read listener at click time, so a listener set after construction is used,
        // and a missing one turns the click into a no-op.
        firstButton.setOnClickListener {
            listener?.onFirstButtonClick()
        }
        secondButton.setOnClickListener {
            listener?.onSecondButtonClick()
        }

        infoButton = RightIconButton(context).apply {
            id = ViewIds.RIGHT_BUTTON
            setValues(R.drawable.ic_info_24, getStringRes(R.string.info), R.color.colorPrimary, R.color.colorPrimary)
            // Hidden until a bind method finds installments to show.
            visibility = GONE
        }

        addView(infoButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val rightButtonMarginConstraintSet = ConstraintSet().apply {
            clone(this@InsuranceDetailCell)
            // The top is tied to the button row, the right edge sits 32dp in, and the bottom is
            // tied 14dp above the parent's bottom.
            connect(
                infoButton.id,
                ConstraintSet.TOP,
                buttonLayout.id,
                ConstraintSet.BOTTOM,
                (-8).dpToPxInt()
            )
            connect(infoButton.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 32.dpToPxInt())
            connect(infoButton.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 14.dpToPxInt())
            applyTo(this@InsuranceDetailCell)
        }
    }

    /**
     * Clears the detail column first, which also detaches strikeThroughText from the previous
     * bind; re-adding it without that step would fail, because a view can have only one parent. It
     * then adds the final price with an empty hint, the crossed-out original when cheaper,
     * validity, and the subtitle when non-empty.
     */
    fun bindBodyInsurance(model: BodyInsuranceInvoice) {
        imageView.loadImage(context, model.iconUrl)
        // Filled during this bind and captured by the info button's handler set at the end; it
        // stays empty when the buttons are hidden.
        val installments = arrayListOf<InfoItem>()
        detailsLayout.removeAllViews()
        val priceDetailView = DetailView(context).apply {
            setValues("", "${model.priceToman}".formatPriceSpannable())
        }
        detailsLayout.addView(
            priceDetailView,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.matchConstraint(),
                LayoutParamsFactory.wrapContent()
            )
        )
        // With priceToman 900000 and originalPriceToman 1000000, the crossed-out original goes
        // under the price; equal prices show neither it nor the badge.
        if (model.priceToman < model.originalPriceToman) {
            detailsLayout.addView(
                strikeThroughText,
                LayoutParamsFactory.createParams(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()
                ))
            strikeThroughText.text =
                context.getString(R.string.price_toman, model.originalPriceToman.formatNumber())

            // A discount below 1 percent hides the badge even though the old price is crossed out.
            if (model.discountPercent >= 1) {
                discountView.visibility = View.VISIBLE
                discountView.setDiscountValue("${model.discountPercent}")
            } else {
                discountView.visibility = View.GONE
            }
        } else {
            discountView.visibility = View.GONE
        }

        val timeDetailView = DetailView(context).apply {
            setValues(context.getString(R.string.validity_duration), context.getString(R.string.annually))
        }
        // Uses a fixed height of 24 passed to LayoutParamsFactory, as the subtitle row does.
        detailsLayout.addView(
            timeDetailView,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.matchConstraint(),
                24
            )
        )

        // Only an exactly empty subtitle is skipped; a subtitle of spaces still gets a row.
        if (model.subtitle != "") {
            val nameDetailView: TextView =
                HSTextView(context, R.font.label_font, 11f, R.color.warm_grey_3).apply {
                    text = model.subtitle
                }
            detailsLayout.addView(
                nameDetailView,
                LayoutParamsFactory.createParams(
                    LayoutParamsFactory.matchConstraint(),
                    24
                )
            )
        }
        // With no installments, the check uses a fallback Installment(1f) instead of failing on an
        // empty list.
        val initialPercent = (model.installments.firstOrNull() ?: app.insurance3.Installment(1f))
        // A first installment at persianDate 0 with percent 1f, or a basePrice of 0, hides both
        // the second button and the info button.
        val disableButton =
            (initialPercent.persianDate == 0 && initialPercent.percent == 1f) || model.basePrice == 0
        if (disableButton) {
            secondButton.setGone()
            infoButton.setGone()
        } else {
            secondButton.setVisible()
            infoButton.setVisible()
            // Reset on each visible bind, which overrides the white text set in init.
            secondButton.backgroundTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.pink_nancy))
            secondButton.setTextColor(context.getColorCompat(R.color.dark_pink_1))
            model.installments.forEach {
                // Each row's amount is basePrice times the installment's percent, truncated by
                // toInt; basePrice 1000000 with percent 0.3 gives 300000.
                val price = model.basePrice * it.percent
                val persianDate = it.persianDate

                installments.add(
                    InfoItem().apply {
                        title =
                            if (persianDate == 0) getStringRes(R.string.first_installment_label) else context.getString(
                                R.string.nth_installment_label,
                                persianDate
                            )
                        value = "${price.toInt()}".formatPriceSpannable()
                        type = 1
                        style = 4
                        color = R.color.olive_1
                    }
                )
            }
        }

        // Replaces the handler from any earlier bind, so the sheet always lists this bind's rows.
        infoButton.setOnClickListener {
            InfoItemBottomSheet(context, bottomSheetMode)
                .setTitle(getStringRes(R.string.info))
                .setItems(installments)
                .show()
        }
    }

    /**
     * Follows the same steps as bindBodyInsurance, but prices come from model.selectedPrice, which
     * must be non-null because !! throws a NullPointerException otherwise, and a cover amount row
     * replaces the subtitle.
     */
    fun bindThirdpartyInsurance(model: ThirdpartyInsuranceInvoice) {
        imageView.loadImage(context, model.iconUrl)
        val selectedPrice = model.selectedPrice!!
        val installmentPriceToman = selectedPrice.installmentPriceToman
        val installments = arrayListOf<InfoItem>()
        detailsLayout.removeAllViews()
        val priceDetailView = DetailView(context).apply {
            setValues("", "${selectedPrice.finalPriceToman}".formatPriceSpannable())
        }
        detailsLayout.addView(
            priceDetailView,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.matchConstraint(),
                LayoutParamsFactory.wrapContent()
            )
        )
        // The crossed-out priceToman and the badge appear only when finalPriceToman is lower, with
        // the same 1 percent badge threshold as the body bind.
        if (selectedPrice.finalPriceToman < selectedPrice.priceToman) {
            detailsLayout.addView(
                strikeThroughText,
                LayoutParamsFactory.createParams(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()
                ))
            strikeThroughText.text =
                context.getString(R.string.price_toman, selectedPrice.priceToman.toLong().formatNumber())


            if (selectedPrice.discountPercent >= 1) {
                discountView.visibility = View.VISIBLE
                discountView.setDiscountValue("${selectedPrice.discountPercent}")
            } else {
                discountView.visibility = View.GONE
            }
        } else {
            discountView.visibility = View.GONE
        }

        val timeDetailView = DetailView(context).apply {
            // The validity text comes from the selected price's title rather than a fixed string.
            setValues(context.getString(R.string.validity_duration), selectedPrice.title)
        }
        detailsLayout.addView(
            timeDetailView,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.matchConstraint(),
                24
            )
        )

        val coverDetailView = DetailView(context).apply {
            setValues(
                context.getString(R.string.cover_amount),
                "${selectedPrice.coverToman}".formatPriceSpannable()
            )
        }
        detailsLayout.addView(
            coverDetailView,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.matchConstraint(),
                24
            )
        )
        val initialPercent = (model.installments.firstOrNull() ?: app.insurance3.Installment(1f))
        // Here a zero installmentPriceToman hides the buttons, where the body bind checks
        // basePrice.
        val disableButton =
            (initialPercent.persianDate == 0 && initialPercent.percent == 1f) || installmentPriceToman == 0
        if (disableButton) {
            secondButton.setGone()
            infoButton.setGone()
        } else {
            secondButton.setVisible()
            infoButton.setVisible()
            secondButton.backgroundTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.pink_nancy))
            secondButton.setTextColor(context.getColorCompat(R.color.dark_pink_1))
            model.installments.forEach {
                // Rows scale installmentPriceToman, not the final price; 800000 with percent 0.5
                // gives 400000.
                val installmentPrice = installmentPriceToman * it.percent
                val persianDate = it.persianDate

                installments.add(
                    InfoItem().apply {
                        title =
                            if (persianDate == 0) getStringRes(R.string.first_installment_label) else context.getString(
                                R.string.nth_installment_label,
                                persianDate
                            )
                        value = "${installmentPrice.toInt()}".formatPriceSpannable()
                        type = 1
                        style = 4
                        color = R.color.olive_1
                    }
                )
            }
        }

        infoButton.setOnClickListener {
            InfoItemBottomSheet(context, bottomSheetMode)
                .setTitle(getStringRes(R.string.info))
                .setItems(installments)
                .show()
        }

    }

    /**
     * The paths are rebuilt on every draw from the rects that onSizeChanged stores; the eight
     * radii are the x and y values for each corner. Fill and then stroke are painted before
     * super.dispatchDraw, so the children draw on top of the card.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        fillPath.reset()
        strokePath.reset()
        fillPath.addRoundRect(
            fillRect,
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ),
            Path.Direction.CW
        )
        strokePath.addRoundRect(
            strokeRect,
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ),
            Path.Direction.CW
        )

        canvas?.drawPath(fillPath, fillPaint)
        canvas?.drawPath(strokePath, strokePaint)
        super.dispatchDraw(canvas)
    }

    /**
     * Insets the card 16dp horizontally and 8dp vertically; a 400 by 200 pixel view at density 1
     * gives fillRect 16,8 to 384,192, and the stroke uses the same bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fillRect.set(0f, 0f, w.toFloat(), h.toFloat())
        fillRect.inset(intDpToPx(16).toFloat(), intDpToPx(8).toFloat())
        strokeRect.set(fillRect.left, fillRect.top, fillRect.right, fillRect.bottom)
    }

    /**
     * One right-aligned row that pairs a hint with a value; the value is added first, so in a
     * left-to-right layout it sits left of the hint, with a 4dp gap.
     */
    class DetailView(context: Context) : LinearLayout(context) {
        val hintView: TextView
        val valueView: TextView

        init {
            orientation = HORIZONTAL
            gravity = Gravity.RIGHT
            hintView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(context.getColorCompat(R.color.input_selectable_unselected_color))
                // The hint uses the primary typeface and the value the secondary one, both at
                // 12sp.
                typeface = FontUtils.getPrimaryTypeface(context)
                gravity = Gravity.RIGHT
            }
            valueView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(context.getColorCompat(R.color.warm_grey_2))
                typeface = FontUtils.getSecondaryTypeface(context)
                gravity = Gravity.RIGHT
            }

            addView(
                valueView,
                LayoutParamsFactory.createParams(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    rightMargin = 4.dpToPxInt()
                }
            )
            addView(
                hintView,
                LayoutParamsFactory.createParams(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent()
                )
            )
        }

        /**
         * Either argument may be empty; the price row passes an empty hint.
         */
        fun setValues(hint: CharSequence, value: CharSequence) {
            hintView.text = hint
            valueView.text = value
        }

    }

    /**
     * Read by the click lambdas from init; null means clicks are ignored.
     */
    var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Checks the stored listener before replacing it, so the message is logged whenever no
        // listener was set yet, whatever the new argument is.
        if (this.listener == null) Logger.log("$logTag , listener is null.")

        this.listener = listener
    }
}
