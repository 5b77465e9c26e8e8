/*
 * Shows one flight as a white rounded card with a grey border. The constructor creates the child
 * views, adds them and pins them in place with a series of ConstraintSets, each cloned from the
 * layout built so far. onSizeChanged computes the inset rectangle that dispatchDraw fills and
 * strokes before the children paint over it. bind copies a FlightModel into the text views and
 * totals the fare from per-passenger prices and the passenger counts in a FlightInfo. The select
 * button calls whatever listener setOnItemClickListener last stored, and the nested
 * FlightTypeTextView draws a pill outline whose color follows setActive.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import app.ui.ext.Logger
import app.ui.ext.setPaddingDp
import app.ui.ext.formatPriceWithSizesDefault
import flights.FlightInfo
import ir.mimelin.android.data.model.api.flight.FlightModel

/**
 * Property initializers and init blocks run in declaration order, so the first init runs before
 * any child view exists; the second init can add and constrain the children only because it comes
 * after all their declarations.
 */
class FlightCell(context: Context) : ConstraintLayout(context) {
    private val TAG = "FlightCell"
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint
    /**
     * One value is used for all eight radii in dispatchDraw, the x and y radius of each of the
     * four corners.
     */
    private val cornerRadius = 6.intDpToPx()

    init {
        @Suppress("LeakingThis") id = View.generateViewId()
        strokePaint = Paint().apply {
            color = context.getColorCompat(R.color.borderGreyLight)
            style = Paint.Style.STROKE
            // The 2dp stroke is centred on the card's edge, so 1dp of it falls outside the filled
            // area.
            strokeWidth = 2.intDpToPx()
        }
        // 8dp of bottom padding; with clipToPadding off, children are not clipped at the padding
        // edge.
        setPaddingDp(0, 0, 0, 8)
        clipToPadding = false
        // Full width and content height; a parent that adds the cell with its own params replaces
        // these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * innerBounds is the filled card area and strokeBounds its border; both are set only in
     * onSizeChanged, so they stay empty until the first size change.
     */
    private val innerBounds = RectF()
    private val strokeBounds = RectF()

    /**
     * Public so callers can set the image; it is added at 80dp square, and the 8dp padding on
     * every side leaves 64dp for the image, which CENTER_INSIDE centres and scales down only if
     * needed.
     */
    val iconView = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
    }

    private val titleView = HSTextView(context, font = R.font.shabnam, textSize = 13f, textColor = R.color.textBlack).apply {
        id = View.generateViewId()
    }

    private val subtitleView = HSTextView(context, font = R.font.shabnam, textSize = 16f, textColor = R.color.flightText).apply {
        id = View.generateViewId()
    }

    private val dateView = HSTextView(context, font = R.font.shabnam_light, textSize = 12f, textColor = R.color.flightInactive).apply {
        id = View.generateViewId()
        textDirection = View.TEXT_DIRECTION_RTL
    }

    /**
     * FlightTypeTextView generates its own id in its init, and the ConstraintSets below need that
     * id.
     */
    private val typeView = FlightTypeTextView(context, font = R.font.shabnam_light, textSize = 12f, textColor = R.color.flightInactive)

    private val priceView = HSTextView(context, font = R.font.shabnam, textSize = 14f, textColor = R.color.flightTextBlue).apply {
        id = View.generateViewId()
    }

    private val fromView = HSTextView(context, font = R.font.shabnam_light, textSize = 14f, textColor = R.color.flightTextBlue).apply {
        id = View.generateViewId()
    }

    private val toView = HSTextView(context, font = R.font.shabnam_light, textSize = 14f, textColor = R.color.flightTextBlue).apply {
        id = View.generateViewId()
    }

    private val durationView = HSTextView(context, font = R.font.shabnam, textSize = 14f, textColor = R.color.flightTextBlue).apply {
        id = View.generateViewId()
    }

    // Curved line with an arrow head drawn at its start.
    val lineView = object : View(context) {

        // One 1dp round-capped stroke paint serves both the curve and the two arrowhead strokes.
        private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColorCompat(R.color.flightLine)
            style = Paint.Style.STROKE
            strokeWidth = 1.intDpToPx()
            strokeCap = Paint.Cap.ROUND
        }
        private val linePath = Path()

        init {
            @Suppress("LeakingThis")
            id = View.generateViewId()
        }

        // Height is forced to exactly 8dp whatever the parent asks; width still comes from the
        // constraints that stretch this view between durationView and fromView.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(8.dpToPxInt(), MeasureSpec.EXACTLY))
        }

        // For h = 8dp the ends sit at y = 4dp and the control point at 1dp, so the curve's
        // midpoint is at 0.25·4 + 0.5·1 + 0.25·4 = 2.5dp and the line bows upward. The two short
        // strokes run from the left midpoint to (4dp, top) and (4dp, bottom), forming a head that
        // points toward x = 0.
        override fun onDraw(canvas: Canvas?) {
            val w = measuredWidth.toFloat()
            val h = measuredHeight.toFloat()
            // The path object is reused between frames; without the reset, each draw would append
            // another curve to it.
            linePath.reset()
            linePath.moveTo(0f, h / 2)
            linePath.quadTo(w / 2, 1.intDpToPx(), w, h / 2)
            canvas?.drawPath(linePath, linePaint)
            canvas?.drawLine(0f, h / 2, 4.intDpToPx(), 0f, linePaint)
            canvas?.drawLine(0f, h / 2, 4.intDpToPx(), h, linePaint)
        }
    }

    private val airlineView = HSTextView(context, font = R.font.shabnam_medium, textSize = 12f, textColor = R.color.flightBlue).apply {
        id = View.generateViewId()
    }

    private val codeView = HSTextView(context, font = R.font.shabnam_light, textSize = 14f, textColor = R.color.flightGrey).apply {
        id = View.generateViewId()
    }

    private val selectButton = HSButton(context, R.attr.materialButtonOutlinedStyle, R.string.select).apply {
        id = View.generateViewId()
        backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.primaryColor))
        setPaddingDp(16, 0, 16, 0)
    }

    /**
     * The card is drawn before super.dispatchDraw so the children paint on top of it; both paths
     * are rebuilt on every frame from the bounds fixed in onSizeChanged.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        fillPath.reset()
        strokePath.reset()
        strokePath.addRoundRect(strokeBounds, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CW)
        fillPath.addRoundRect(innerBounds, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CW)
        canvas?.drawPath(fillPath, fillPaint)
        canvas?.drawPath(strokePath, strokePaint)
        super.dispatchDraw(canvas)
    }

    /**
     * Although these are declared after dispatchDraw, they are initialized with the other
     * properties during construction, before any draw can run.
     */
    private val fillPath = Path()
    private val strokePath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 360×200dp cell gives a card from (16, 8) to (344, 192) dp, leaving 16dp at
        // each side and 8dp at the top and bottom.
        innerBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        innerBounds.inset(16.intDpToPx(), 8.intDpToPx())
        strokeBounds.set(innerBounds.left, innerBounds.top, innerBounds.right, innerBounds.bottom)
    }

    /**
     * Null until set; clicks with no listener do nothing.
     */
    private var listener: OnItemClickListener? = null

    init {
        // In ConstraintLayout a size of 0 means match constraints. fromView, toView and
        // durationView stretch to priceView's top and bottom, so that row lines up with the price,
        // and lineView stretches across the gap between durationView and fromView.
        addView(iconView, LayoutParams(80.dpToPxInt(), 80.dpToPxInt()))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(dateView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(typeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(priceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(fromView, LayoutParams(LayoutParams.WRAP_CONTENT, 0))
        addView(toView, LayoutParams(LayoutParams.WRAP_CONTENT, 0))
        addView(durationView, LayoutParams(LayoutParams.WRAP_CONTENT, 0))
        addView(lineView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(airlineView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(codeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(selectButton, LayoutParams(LayoutParams.WRAP_CONTENT, 48.dpToPxInt()))

        // Each block clones the current constraints, adds the links for one view and applies them
        // back, so the constraints from earlier blocks are kept; every view a block names must
        // already be added.
        ConstraintSet().apply {
            clone(this@FlightCell)
            // The icon is pinned to the top and end, and most other views hang off it; for
            // example, the title and subtitle tops sit 8dp below the icon's top.
            connect(iconView.id, ConstraintSet.TOP, this@FlightCell.id, ConstraintSet.TOP, 14.dpToPxInt())
            connect(iconView.id, ConstraintSet.END, this@FlightCell.id, ConstraintSet.END, 32.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(titleView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP, 8.dpToPxInt())
            connect(titleView.id, ConstraintSet.START, this@FlightCell.id, ConstraintSet.START, 32.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            // Tying both the start and the end to the title centres the type pill under the title.
            connect(typeView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            connect(typeView.id, ConstraintSet.START, titleView.id, ConstraintSet.START, 0)
            connect(typeView.id, ConstraintSet.END, titleView.id, ConstraintSet.END, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(subtitleView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP, 8.dpToPxInt())
            connect(subtitleView.id, ConstraintSet.END, iconView.id, ConstraintSet.START, 16.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(dateView.id, ConstraintSet.TOP, subtitleView.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            connect(dateView.id, ConstraintSet.END, subtitleView.id, ConstraintSet.END, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(priceView.id, ConstraintSet.END, iconView.id, ConstraintSet.END, 32.dpToPxInt())
            connect(priceView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.BOTTOM, 4.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            // fromView, toView, durationView and lineView all share priceView's top and bottom,
            // forming a single row beside the price.
            connect(fromView.id, ConstraintSet.END, priceView.id, ConstraintSet.START, 8.dpToPxInt())
            connect(fromView.id, ConstraintSet.TOP, priceView.id, ConstraintSet.TOP, 0)
            connect(fromView.id, ConstraintSet.BOTTOM, priceView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(toView.id, ConstraintSet.START, this@FlightCell.id, ConstraintSet.START, 32.dpToPxInt())
            connect(toView.id, ConstraintSet.TOP, priceView.id, ConstraintSet.TOP, 0)
            connect(toView.id, ConstraintSet.BOTTOM, priceView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(durationView.id, ConstraintSet.START, toView.id, ConstraintSet.END, 8.dpToPxInt())
            connect(durationView.id, ConstraintSet.TOP, priceView.id, ConstraintSet.TOP, 0)
            connect(durationView.id, ConstraintSet.BOTTOM, priceView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(lineView.id, ConstraintSet.START, durationView.id, ConstraintSet.END, 8.dpToPxInt())
            connect(lineView.id, ConstraintSet.END, fromView.id, ConstraintSet.START, 8.dpToPxInt())
            connect(lineView.id, ConstraintSet.TOP, priceView.id, ConstraintSet.TOP, 0)
            connect(lineView.id, ConstraintSet.BOTTOM, priceView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(airlineView.id, ConstraintSet.END, iconView.id, ConstraintSet.END, 16.dpToPxInt())
            connect(airlineView.id, ConstraintSet.TOP, priceView.id, ConstraintSet.BOTTOM, 0)
            connect(airlineView.id, ConstraintSet.BOTTOM, codeView.id, ConstraintSet.BOTTOM, 16.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(codeView.id, ConstraintSet.END, iconView.id, ConstraintSet.END, 16.dpToPxInt())
            connect(codeView.id, ConstraintSet.TOP, airlineView.id, ConstraintSet.BOTTOM, 0)
            // This is the only constraint to the cell's own bottom edge, so it is what ties the
            // card's height to its content.
            connect(codeView.id, ConstraintSet.BOTTOM, this@FlightCell.id, ConstraintSet.BOTTOM, 16.dpToPxInt())
            applyTo(this@FlightCell)
        }
        ConstraintSet().apply {
            clone(this@FlightCell)
            connect(selectButton.id, ConstraintSet.START, this@FlightCell.id, ConstraintSet.START, 32.dpToPxInt())
            // Tying the top and bottom to codeView's centres the 48dp-high button vertically on
            // the code line.
            connect(selectButton.id, ConstraintSet.TOP, codeView.id, ConstraintSet.TOP, 0)
            connect(selectButton.id, ConstraintSet.BOTTOM, codeView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@FlightCell)
        }
        // listener is read at click time, so a listener set after construction still receives the
        // clicks.
        selectButton.setOnClickListener { listener?.onItemClick() }
    }

    /**
     * Shows [flight]: its airline and number, the airports and times, how it is sold and its
     * cabin, and the fare of [info]'s passengers.
     */
    fun bind(flight: FlightModel, info: FlightInfo) {
        airlineView.text = flight.flightInfo?.name
        codeView.text = flight.flightNumber
        titleView.text = flight.origin?.city
        subtitleView.text = flight.destination?.city
        fromView.text = flight.departureTime
        toView.text = flight.arrivalTime
        durationView.text = flight.terminal?.name
        // A missing class code becomes "" before resIdFor picks the string shown in the pill.
        typeView.text = context.getString(FlightModel.FlightType.resIdFor(flight.flightClass?.code ?: ""))
        // Only a class code equal to CHARTER.value highlights the pill; a null code compares
        // unequal and leaves the pill inactive.
        typeView.setActive(flight.flightClass?.code == FlightModel.FlightType.CHARTER.value)
        // dateView gets a string resolved from the class name through AirlineCode.resIdFor; an
        // absent name becomes "".
        dateView.text = context.getString(FlightModel.AirlineCode.resIdFor(flight.flightClass?.name ?: ""))
        val price = flight.price
        // Missing price parts count as 0. Example: with adult 1,000,000, child 600,000 and infant
        // 100,000 for 2 adults, 1 child and 1 infant, the total is 2,000,000 + 600,000 + 100,000 =
        // 2,700,000 before formatting.
        priceView.text = ((price?.adult ?: 0) * info.adults.size + (price?.child ?: 0) * info.children.size +
            (price?.infant ?: 0) * info.infants.size).toString().formatPriceWithSizesDefault()
    }

    /**
     * A null listener is logged and then stored, which clears the old listener, so the button
     * ignores clicks.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        if (listener == null) Logger.log("$TAG , listener is null.")
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick()
    }

    class FlightTypeTextView(context: Context, font: Int, textSize: Float, textColor: Int) :
        HSTextView(context, font, textSize, textColor) {
        /**
         * Starts false; FlightCell passes the inactive color as textColor, so the starting text
         * color matches this state.
         */
        private var selected = false
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val activeColor: Int
        private val inactiveColor: Int
        private val bounds = RectF()

        init {
            @Suppress("LeakingThis")
            activeColor = context.getColorCompat(R.color.primaryColor)
            strokePaint.color = activeColor
            strokePaint.alpha = 200
            strokePaint.strokeWidth = 1.intDpToPx()
            strokePaint.style = Paint.Style.STROKE
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setPaddingDp(12, 2, 12, 4)
            inactiveColor = context.getColorCompat(R.color.flightInactive)
        }

        fun setActive(active: Boolean) {
            // Repeated calls with the same state skip both setTextColor and the redraw.
            if (active == selected) return
            selected = active
            setTextColor(if (active) activeColor else inactiveColor)
            invalidate()
        }

        /**
         * The outline color is picked from selected on every draw and painted before super.onDraw,
         * so the text sits on top; the large 24dp radii round the ends into a pill.
         */
        override fun onDraw(canvas: Canvas?) {
            if (selected) strokePaint.color = activeColor
            else strokePaint.color = inactiveColor
            canvas?.drawRoundRect(bounds, 24.intDpToPx(), 24.intDpToPx(), strokePaint)
            super.onDraw(canvas)
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Inset by 1dp on each side so the 1dp outline stays inside the view.
            bounds.set(1.intDpToPx(), 1.intDpToPx(), w.toFloat() - 1.dpToPxInt(), h.toFloat() - 1.dpToPxInt())
        }
    }
}
