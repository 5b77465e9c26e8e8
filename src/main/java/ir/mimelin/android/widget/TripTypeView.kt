/*
 * Draws a two-option pill switch for trip type in a fixed 200 by 40 dp view, with the ROUND_TRIP
 * label in the left slot and ONE_WAY in the right and a highlighted rounded pill behind the
 * selected one. setState or toggleState change currentState and, when the view is attached and
 * animation is requested, run an ObjectAnimator on progress from 0 to 1. onDraw reads progress to
 * slide the pill from the old slot to the new one and to shift the label colours. A blurred alpha
 * bitmap is built on first draw and reused as a glow under the pill.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextPaint
import android.view.View
import androidx.annotation.Keep
import uikit.ColorEvaluator
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx

class TripTypeView(context: Context) : View(context) {

    private val tag = "TripTypeView"
    /**
     * Public and writable; assigning it directly skips the animation and the redraw that setState
     * performs.
     */
    var currentState = TripType.ONE_WAY

    private val backgroundColor = context.getColorCompat(R.color.trip_type_background_color)
    private val highlightColor = context.getColorCompat(R.color.trip_type_highlight_color)
    private val selectedColor = context.getColorCompat(R.color.subtitle_text_gray)
    private val normalColor = context.getColorCompat(R.color.on_primary)

    /**
     * backgroundPaint is shared between the track and the pill: onDraw sets it to backgroundColor
     * and then to highlightColor each frame.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val bgRect = RectF()

    private val path = Path();

    /**
     * Geometry is fixed in dp, and the slot rects below sit inside this 200 by 40 box with a 4dp
     * inset.
     */
    private val viewHeight = 40.intDpToPx
    private val viewWidth = 200.intDpToPx
    private val cornerRadius = 20.intDpToPx

    /**
     * The glow bitmap is 92 by 34 dp, as wide as a slot and 2dp taller, so its drawn area reaches
     * 2dp below the pill.
     */
    private val bitmapWidth = 92.dpToPxInt
    private val bitmapHeight = 34.dpToPxInt

    private val leftRect = RectF()
    private val rightRect = RectF()

    private val leftShadowRect = RectF()
    private val rightShadowRect = RectF()

    init {
        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL

        highlightPaint.style = Paint.Style.FILL
        highlightPaint.color = highlightColor
        // An alpha of 100 out of 255 makes the glow shape semi-transparent.
        highlightPaint.alpha = 100

        rectPaint.color = highlightColor
        rectPaint.style = Paint.Style.FILL

        textPaint.color = normalColor
        textPaint.textSize = 12.intDpToPx
        textPaint.typeface = FontUtils.getBoldTypeface(context)
        textPaint.textAlign = Paint.Align.CENTER

        bgRect.set(
            0f,
            0f,
            viewWidth,
            viewHeight
        )

        // The left slot spans 4 to 96 dp horizontally and 4 to 36 dp vertically, a 92 by 32 dp
        // pill.
        leftRect.set(
            4.intDpToPx,
            4.intDpToPx,
            96.intDpToPx,
            36.intDpToPx
        )
        leftShadowRect.set(
            leftRect.left,
            leftRect.top + 1.dpToPxInt,
            leftRect.right,
            leftRect.bottom + 3.dpToPxInt
        )

        // The right slot mirrors the left from the far edge; with the 200dp width it spans 104 to
        // 196 dp.
        rightRect.set(
            viewWidth - 96.intDpToPx,
            4.intDpToPx,
            viewWidth - 4.intDpToPx,
            36.intDpToPx
        )
        rightShadowRect.set(
            rightRect.left,
            rightRect.top + 1.intDpToPx,
            rightRect.right,
            rightRect.bottom + 3.dpToPxInt
        )
    }

    private val helperRect = RectF()
    private val normalToSelected = ColorEvaluator(normalColor, selectedColor)
    private val selectedToNormal = ColorEvaluator(selectedColor, normalColor)

    var progress: Float = 1f
        @Keep
        set(value) {
            when (field) {
                value -> return
                else -> {
                    field = value
                    invalidate()
                }
            }
        }

    /**
     * Setting the same state does nothing. currentState changes before the animation starts, so
     * each frame draws the new state while progress rises from 0; without animation, progress
     * snaps to 1 and the pill jumps to its final slot.
     */
    fun setState(type: TripType, animated: Boolean) {
        if (type == currentState) {
            return
        }
        currentState = type
        if (attached && animated) {
            startAnimation()
        } else {
            cancelAnimation()
            progress = 1f
            invalidate()
        }
    }


    private var animator: ObjectAnimator? = null
    /**
     * Any running animator is cancelled first so only one animation drives progress; each run
     * lasts 300 ms.
     */
    fun startAnimation() {
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f)
        animator?.duration = 300
        animator?.start()
    }

    fun cancelAnimation() {
        animator?.cancel()
    }

    /**
     * Builds a single-channel glow by filling a rounded rect with the semi-transparent highlight
     * paint and blurring it in place with RenderScript.
     */
    fun createBlurredBitmap(
        width: Int,
        height: Int
    ): Bitmap {
        var bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ALPHA_8
        )
        Logger.debug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}]")
        var canvas = Canvas(bitmap)
        canvas.drawRoundRect(
            RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            ),
            cornerRadius,
            cornerRadius,
            highlightPaint
        )

        val rs = RenderScript.create(context)
        // U8 matches the one-byte-per-pixel ALPHA_8 bitmap, and 25 is the largest radius
        // ScriptIntrinsicBlur accepts.
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8(rs))
        blur.setRadius(25f)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        blur.setInput(input)
        blur.forEach(output)
        // The blurred result is copied back into the same bitmap, and the RenderScript objects,
        // created on each call, are destroyed afterwards.
        output.copyTo(bitmap)
        Logger.debug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}] ")
        rs.destroy()
        blur.destroy()
        input.destroy()
        output.destroy()
        return bitmap
    }


    private var cachedBitmap: Bitmap? = null
    override fun onDraw(canvas: Canvas?) {
        path.reset()
        // The colour is reset every frame because the pill drawing below switches this same paint
        // to the highlight colour.
        backgroundPaint.color = backgroundColor
        canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint)

        Logger.debug("$tag bgRect          =${bgRect.toShortString()} w = ${bgRect.width()} , h = ${bgRect.height()}")
        Logger.debug("$tag leftRectF       =${leftRect.toShortString()} w = ${leftRect.width()} , h = ${leftRect.height()}")
        Logger.debug("$tag leftShadowRectF =${leftShadowRect.toShortString()} w = ${leftShadowRect.width()} , h = ${leftShadowRect.height()}")
        Logger.debug("$tag rightRectF      =${rightRect.toShortString()} w = ${rightRect.width()} , h = ${rightRect.height()}")
        Logger.debug("$tag rightShadowRectF=${rightShadowRect.toShortString()} w = ${rightShadowRect.width()} , h = ${rightShadowRect.height()}")
        backgroundPaint.color = highlightColor
        // Computes a baseline that centres text vertically; ascent is negative, so with ascent -12
        // and descent 3 the baseline sits 4.5px below the slot centre. Both slots share the same
        // vertical bounds, so both labels use it.
        val textY = rightRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
        when (currentState) {
            TripType.ONE_WAY -> {
                // The glow is created lazily on first draw and then kept, since its size never
                // changes.
                if (cachedBitmap == null)
                    cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
                // Progress 0 puts the pill on the left slot and 1 on the right, where the ONE_WAY
                // label is drawn; at 0.5 the left edge is 4 + 0.5 × 100 = 54 dp and the right edge
                // is 146 dp.
                helperRect.set(
                    leftRect.left + progress * (rightRect.left - leftRect.left),
                    rightRect.top,
                    leftRect.right + progress * (rightRect.right - leftRect.right),
                    rightRect.bottom
                )
                // An ALPHA_8 bitmap is drawn in the paint's colour, so the glow takes the
                // highlight colour under the solid pill.
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left, helperRect.top, highlightPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
            TripType.ROUND_TRIP -> {
                if (cachedBitmap == null)
                    cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
                // This mirrors the ONE_WAY case: the pill moves from the right slot at 0 to the
                // left slot at 1, where ROUND_TRIP is drawn.
                helperRect.set(
                    rightRect.left - progress * (rightRect.left - leftRect.left),
                    leftRect.top,
                    rightRect.right - progress * (rightRect.right - leftRect.right),
                    leftRect.bottom
                )
                Logger.debug("$tag , progress=$progress , state= ${currentState.value} , helperRect =${helperRect.toShortString()}")
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left, helperRect.top, highlightPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
            else -> Unit
        }
        // The label of the current state takes its colour from normalToSelected at the current
        // progress and the other label from selectedToNormal, so the two colours cross over as the
        // pill moves.
        textPaint.color = if (currentState == TripType.ONE_WAY) {
            normalToSelected.evaluate(progress)
        } else {
            selectedToNormal.evaluate(progress)
        }
        // The typeface is not animated; the selected label turns bold at once.
        textPaint.typeface = if (currentState == TripType.ONE_WAY) {
            FontUtils.getBoldTypeface(context)
        } else {
            FontUtils.getRegularTypeface(context)
        }
        // ONE_WAY is drawn in the right slot and ROUND_TRIP in the left, matching where the pill
        // ends for each state.
        canvas?.drawText(
            TripType.ONE_WAY.namePersian,
            0,
            TripType.ONE_WAY.namePersian.length,
            rightRect.centerX(),
            textY,
            textPaint
        )
        textPaint.color = if (currentState == TripType.ROUND_TRIP) {
            normalToSelected.evaluate(progress)
        } else {
            selectedToNormal.evaluate(progress)
        }
        textPaint.typeface = if (currentState == TripType.ROUND_TRIP) {
            FontUtils.getBoldTypeface(context)
        } else {
            FontUtils.getRegularTypeface(context)
        }
        canvas?.drawText(
            TripType.ROUND_TRIP.namePersian,
            0,
            TripType.ROUND_TRIP.namePersian.length,
            leftRect.centerX(),
            textY,
            textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent measure specs are ignored, so the view is always exactly 200 by 40 dp.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(viewWidth.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(viewHeight.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Tracks window attachment so setState animates only while the view is attached.
     */
    private var attached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Flips between the two states with animation; any TripType other than ONE_WAY switches to
     * ONE_WAY.
     */
    fun toggleState() {
        setState(if (currentState == TripType.ONE_WAY) TripType.ROUND_TRIP else TripType.ONE_WAY, true)
    }
}
