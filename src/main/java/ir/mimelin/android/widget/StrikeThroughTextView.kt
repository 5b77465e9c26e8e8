/*
 * Shows a 10sp warm grey label, with a 1dp line of the same colour drawn over it after the text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx

// Text with a horizontal line drawn through its middle.
class StrikeThroughTextView(context: Context) : TextView(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = context.getColorCompat(R.color.warm_grey_3)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = intDpToPx(1).toFloat()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        this.typeface = FontUtils.getPrimaryTypeface(context)
        setTextColor(context.getColorCompat(R.color.warm_grey_3))
    }

    /**
     * The line runs from x 0 to the measured width at half the measured height, so it spans the
     * whole view rather than only the text; a 120 by 30 pixel view gets a line from (0,15) to
     * (120,15).
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val x = 0f //LEFT
        val y = measuredHeight / 2f// CENTER
        val x2 = measuredWidth.toFloat()
        val y2 = measuredHeight / 2f // CENTER

        canvas?.drawLine(x, y, x2, y2, paint)
    }
}
