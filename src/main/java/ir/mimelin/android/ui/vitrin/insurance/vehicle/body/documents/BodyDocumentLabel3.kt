/*
 * Renders a centered label, with its text taken from a fixed string resource, on top of a
 * night-colored rounded rectangle that matches the view size. onSizeChanged resizes the rectangle
 * to match the view. onDraw paints it with a 4 dp corner radius and only then lets super.onDraw
 * draw the text.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import app.ui.ext.setSelectableItemBackground
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.HSTextView

/**
 * Centered label with a rounded background on the vehicle body documents screen.
 */

@SuppressLint("ViewConstructor")
@Suppress("MagicNumber")
class BodyDocumentLabel3(context: Context) : HSTextView(
    context,
    R.style.darkTextViewStyle,
    12f,
    R.color.palette_neutrals_white
) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This rectangle is zero-sized until the first onSizeChanged call, so drawing before layout
     * shows no background.
     */
    private val bounds: RectF = RectF()

    init {
        setSelectableItemBackground()
        fillPaint.color = context.getColorCompat(R.color.night)
        text = context.getString(R.string.persian_translate_tv_523)
        gravity = Gravity.CENTER
    }

    /**
     * The fill goes first, so the text from super.onDraw sits above it. The radius is recomputed
     * from 4 dp on each draw, and a null canvas skips only the fill.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRoundRect(bounds, intDpToPx(4).toFloat(), intDpToPx(4).toFloat(), fillPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        @Suppress("MagicNumber")
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
