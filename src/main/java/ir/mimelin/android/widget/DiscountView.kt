/*
 * Draws a badge showing a discount label centered in white on a colored shape whose top corners
 * are square and whose bottom corners are rounded. setDiscountValue stores the label with a
 * percent sign and requests a redraw. onMeasure fixes the view size and computes the badge
 * rectangle that onDraw fills, so drawing depends on a measure pass having happened first.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import app.ui.ext.FontUtils

class DiscountView constructor(context: Context) : View(context) {

    private val cornerRadius = 18.intDpToPx().toFloat()
    private val textColor = getColorCompat(context, R.color.white)
    private val fillColor = getColorCompat(context, R.color.naranjiColor)

    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12.intDpToPx().toFloat()
        color = textColor
        typeface = FontUtils.getTypeface(context)
        textAlign = Paint.Align.CENTER
    }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = fillColor
        style = Paint.Style.FILL
    }

    private var discountText: String = ""

    fun setDiscountValue(discountValue: String) {
        discountText = discountValue
        // For the input "20" the label becomes "20 %", with a space before the sign.
        discountText = "%s %s".format(discountValue, "%")
        invalidate()
    }

    private val badgeRect = RectF()
    private val bounds = RectF()
    private val roundRectPath = Path()
    private val outlinePath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        strokePaint.color = fillColor
        strokePaint.alpha = 180
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 3.intDpToPx().toFloat()
    }

    /**
     * If canvas is null, both draw calls are skipped through the safe calls.
     */
    override fun onDraw(canvas: Canvas?) {

        roundRectPath.reset()
        outlinePath.reset()
        // The radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left. The
        // zeros keep the top corners square, and the bottom two are rounded by cornerRadius.
        roundRectPath.addRoundRect(badgeRect, floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CW)

        canvas?.drawPath(roundRectPath, fillPaint)

        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are vertically centered on the badge's center.
        val textY = badgeRect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2)
        canvas?.drawText(discountText, badgeRect.centerX(), textY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The parent's specs are ignored; the view is always exactly 42 by 44 dp-scaled units.
        super.onMeasure(MeasureSpec.makeMeasureSpec(42.dpToPxInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(44.dpToPxInt(), MeasureSpec.EXACTLY))
        // The badge spans x from 3 to 39 and y from 0 to 40. That leaves 3 units free on each side
        // and 4 units below it inside the 42 by 44 view.
        badgeRect.set(3.intDpToPx().toFloat(), 0f, 39.intDpToPx().toFloat(), 40.intDpToPx().toFloat())
        bounds.set(0f, 0f, 42.intDpToPx().toFloat(), 44.intDpToPx().toFloat())
    }
}
