/*
 * Extends the app's text view with an underline along its bottom edge and an optional icon at its
 * right edge. The three mode setters switch the underline's color and thickness, and each one
 * invalidates to redraw.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.intDpToPx

@SuppressLint("ViewConstructor")
class ClickableTextView(context: Context) : HSTextView(context, 0, 0f, 0) {

    var icon: Drawable? = null

    /**
     * paint and bounds are lateinit, so callers must assign them before the view is sized or
     * drawn. Both onSizeChanged and onDraw read them.
     */
    lateinit var paint: Paint
    lateinit var bounds: RectF
    /**
     * The mode setters read these colors, so a color must be assigned here before its mode is
     * used.
     */
    var selectedColor = 0
    var normalColor = 0
    var errorColor = 0

    override fun onDraw(canvas: Canvas?) {
        // Underline along the bottom edge, then the icon
        canvas?.apply {
            drawLine(
                0f,
                (measuredHeight - intDpToPx(1)).toFloat(),
                measuredWidth.toFloat(),
                (measuredHeight - intDpToPx(1)).toFloat(),
                paint
            )
            icon?.draw(this)
        }
        // super.onDraw runs last, so the text is painted over the underline and the icon.
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The icon is a 24dp square flush with the right edge, spanning 12dp to 36dp from the top.
        icon?.setBounds(w - dpToPxInt(24), dpToPxInt(12), w, dpToPxInt(36))
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        invalidate()
    }

    fun setErrorMode() {
        paint.color = errorColor
        // Error and selected modes use a 2dp line, while normal mode uses 1dp.
        paint.strokeWidth = intDpToPx(2).toFloat()
        invalidate()
    }

    fun setNormalMode() {
        paint.color = normalColor
        paint.strokeWidth = intDpToPx(1).toFloat()
        invalidate()
    }

    fun setSelectedMode() {
        paint.color = selectedColor
        paint.strokeWidth = intDpToPx(2).toFloat()
        invalidate()
    }
}
