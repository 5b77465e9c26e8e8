/*
 * Draws a fixed-size round badge with an icon inside, tinted in one color when unchecked and
 * another when checked. The setters only store new colors, a new icon or a new state, then
 * invalidate. onDraw re-applies the fill color and the icon tint on every pass, so each change
 * shows at the next draw. The shape and icon bounds are computed in onSizeChanged and stay empty
 * until the first layout.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx

class CheckView(context: Context) : View(context) {

    private var checked = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val iconBounds = Rect()

    private var icon: Drawable? = null

    @ColorInt
    private var bgColor: Int = 0

    @ColorInt
    private var normalColor: Int = 0

    @ColorInt
    private var checkedColor: Int = 0

    init {
        icon = getDrawableOrNull(context, R.drawable.ic_success)
        bgColor = getColorCompat(context, R.color.bg_primary_light)
        normalColor = getColorCompat(context, R.color.icon_disable)
        checkedColor = getColorCompat(context, R.color.bg_success)
        icon?.setColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP)
        paint.color = bgColor
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        Logger.log("CHECK_TEST: 2 $checked")
        paint.color = bgColor
        // The tint is chosen on every draw, so an icon swapped in by setIconDrawable picks up the
        // current state's color without extra steps.
        icon?.setColorFilter(if (checked) checkedColor else normalColor, PorterDuff.Mode.SRC_ATOP)
        // After the 1dp inset the shape is 42dp square. The 24dp radius is more than half of that,
        // so the rounded rectangle is drawn as a circle.
        canvas?.drawRoundRect(bounds, intDpToPx(24).toFloat(), intDpToPx(24).toFloat(), paint)
        canvas?.apply { icon?.draw(this) }
    }

    /**
     * Both parent specs are ignored, so the view always measures exactly 44dp by 44dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(dpToPxInt(44), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dpToPxInt(44), MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        bounds.inset(intDpToPx(1).toFloat(), intDpToPx(1).toFloat())
        // The icon takes the central 24dp square of the 44dp view, 10dp in from every side (10 +
        // 24 + 10 = 44). It uses fixed dp values rather than w and h.
        iconBounds.set(dpToPxInt(10), dpToPxInt(10), dpToPxInt(34), dpToPxInt(34))
        icon?.bounds = iconBounds
    }

    fun setBgColor(@ColorRes bg: Int) {
        bgColor = getColorCompat(context, bg)
        invalidate()
    }

    fun setCheck(value: Boolean) {
        this.checked = value
        Logger.log("CHECK_TEST: 2 $value")
        invalidate()
    }

    fun setIconColors(@ColorRes normalColor: Int, @ColorRes checkedColor: Int) {
        this.normalColor = getColorCompat(context, normalColor)
        this.checkedColor = getColorCompat(context, checkedColor)
        invalidate()
    }

    fun setIconDrawable(@DrawableRes iconRes: Int) {
        Logger.log("CHECK_TEST: 3 iconRes=$iconRes")
        // A resource id of 0 is ignored and the current icon stays. A new icon reuses iconBounds,
        // which remain empty until the first onSizeChanged.
        if (iconRes != 0) {
            icon = getDrawableOrNull(context, iconRes)
            icon?.bounds = iconBounds
            invalidate()
        }
    }
}
