/*
 * A centered, clickable text label that shows one fixed document string over a filled rounded
 * rectangle in the document label background colour. onSizeChanged resizes the rectangle to the
 * view's full size, and onDraw paints it before the text.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.documents

import ir.mimelin.android.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import app.ui.ext.setSelectableItemBackground
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.HSTextView

class DocumentLabelView2(private val appContext: Context) :
    HSTextView(appContext, R.font.subtitle_font, 12f, R.color.info_text) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stays empty until the first size change, so a draw before layout paints no fill.
     */
    private val bounds = RectF()

    init {
        setSelectableItemBackground()
        paint.color = appContext.getColorCompat(R.color.document_label_background)

        text = appContext.getString(R.string.document_label_two)
        gravity = Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas?) {
        // The fill is drawn before super.onDraw so the text sits on top of it, with a 4 dp corner
        // radius converted on every draw.
        canvas?.drawRoundRect(bounds, intDpToPx(4), intDpToPx(4), paint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Local coordinates start at zero, so a 120 by 40 px view gives a rectangle from (0,0) to
        // (120,40).
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
