/*
 * Builds a list row entirely in code: a small grey title above a larger single-line subtitle, an
 * optional 24dp icon at the right edge, an optional 24dp tappable icon at the left edge, and an
 * optional 1dp divider along the bottom. The init block creates the four children, gives them
 * fixed ids and wires them together in successive ConstraintSet passes. setValues then fills in
 * the text, picks which icons show and sets the divider flag that dispatchDraw reads. Left-icon
 * taps go through dispatchLeftIconClick to mLeftIconClickListener, and the colour and single-line
 * setters change the existing children directly.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx

class ListItemViewV2(context: Context) : ConstraintLayout(context) {

    /**
     * Receives left-icon taps; while it is null, taps on the left icon do nothing.
     */
    var mLeftIconClickListener: OnLeftIconClickListener? = null
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val iconView = ImageView(context)
    private val leftIconView = ImageView(context)
    /**
     * Set by setValues and read in dispatchDraw to decide whether the bottom divider line is
     * drawn.
     */
    private var showDivider = false
    /**
     * Stroke paint for the divider, 1dp wide in the light blue-grey colour set in init.
     */
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        dividerPaint.color = getColorCompat(context, R.color.light_blue_grey)
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = intDpToPx(1).toFloat()
        minimumHeight = dpToPxInt(56)
        // Fixed ids 1 to 5 let the ConstraintSet calls below name this layout and each child by
        // number. The title and subtitle ids 3 and 4 are also the values used as chain ids further
        // down, so changing them breaks that chain.
        id = 1


        iconView.id = 2
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER

        titleView.id = 3
        titleView.typeface = FontUtils.regular(context)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        titleView.setTextColor(getColorCompat(context, R.color.grey))
        titleView.gravity = Gravity.RIGHT

        subtitleView.id = 4
        subtitleView.typeface = FontUtils.regular(context)
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        subtitleView.setTextColor(getColorCompat(context, R.color.dark_grey_two))
        subtitleView.gravity = Gravity.RIGHT
        subtitleView.isSingleLine = true

        leftIconView.id = 5
        leftIconView.scaleType = ImageView.ScaleType.FIT_CENTER
        leftIconView.setOnClickListener(::dispatchLeftIconClick)

        addView(iconView, LayoutParams(dpToPxInt(24), dpToPxInt(24)))
        // A width of 0 lets the constraints decide the width. The title stretches between its left
        // anchor and the right icon, and the subtitle between its left anchor and the title's
        // right edge.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(subtitleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(leftIconView, LayoutParams(dpToPxInt(24), dpToPxInt(24)))

        // Each pass clones the current child layout params, adds connections and applies them
        // back, so connections from earlier passes carry into the next one; applying a fresh set
        // without cloning would drop them.
        var constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // The subtitle sits directly under the title with matching right edges, so both
        // right-aligned texts line up.
        constraintSet.connect(
            subtitleView.id,
            ConstraintSet.RIGHT,
            /* idToConnect = */ titleView.id,
            ConstraintSet.RIGHT,
            /* margin = */ 0
        )
        constraintSet.connect(
            subtitleView.id,
            ConstraintSet.TOP,
            /* idToConnect = */ titleView.id,
            ConstraintSet.BOTTOM,
            /* margin = */ 0
        )
        constraintSet.connect(
            subtitleView.id,
            ConstraintSet.LEFT,
            /* idToConnect = */ id,
            ConstraintSet.LEFT,
            /* margin = */ dpToPxInt(16)
        )
        constraintSet.connect(
            subtitleView.id,
            ConstraintSet.BOTTOM,
            /* idToConnect = */ id,
            ConstraintSet.BOTTOM,
            /* margin = */ 0
        )
        constraintSet.applyTo(this)

        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // The title ends 16dp left of the right icon, so its text does not run under the icon.
        constraintSet.connect(
            titleView.id,
            /* startSide = */ ConstraintSet.RIGHT,
            /* idToConnect = */ iconView.id,
            /* endSide = */ ConstraintSet.LEFT,
            /* margin = */ dpToPxInt(16)
        )
        constraintSet.connect(
            titleView.id,
            ConstraintSet.LEFT,
            /* idToConnect = */ id,
            ConstraintSet.LEFT,
            /* margin = */ dpToPxInt(16)
        )
        constraintSet.connect(
            titleView.id,
            ConstraintSet.TOP,
            /* idToConnect = */ id,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(this)

        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // The right icon is 16dp from the right edge and centred vertically by pinning both its
        // top and bottom to this layout.
        constraintSet.connect(
            iconView.id,
            ConstraintSet.RIGHT,
            /* idToConnect = */ id,
            ConstraintSet.RIGHT,
            /* margin = */ dpToPxInt(16)
        )
        constraintSet.connect(
            iconView.id,
            ConstraintSet.TOP,
            /* idToConnect = */ id,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            iconView.id,
            ConstraintSet.BOTTOM,
            /* idToConnect = */ id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(this)

        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(
            leftIconView.id,
            ConstraintSet.LEFT,
            /* idToConnect = */ id,
            ConstraintSet.LEFT,
            /* margin = */ dpToPxInt(16)
        )
        constraintSet.connect(
            leftIconView.id,
            ConstraintSet.TOP,
            /* idToConnect = */ id,
            ConstraintSet.TOP,
            /* margin = */ dpToPxInt(24)
        )
        constraintSet.connect(
            leftIconView.id,
            ConstraintSet.BOTTOM,
            /* idToConnect = */ id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(this)

        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Chains the title and subtitle vertically between the top and bottom of this layout;
        // style 0 is the spread chain style, which spreads the two texts through the row height.
        constraintSet.createVerticalChain(
            id,
            ConstraintSet.TOP,
            /* idToConnect = */ id,
            ConstraintSet.BOTTOM,
            // these values equal the fixed ids of the title and subtitle views
            /* chainIds = */ intArrayOf(
                ConstraintSet.TOP,
                ConstraintSet.BOTTOM
            ),
            /* weights = */ null,
            /* style = */ 0
        )
        constraintSet.applyTo(this)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The line is drawn before super.dispatchDraw so the children paint over it. Its centre
        // sits 1dp above the bottom, and the 1dp stroke spans half a dp on each side. For example,
        // at 2px per dp a 56dp row is 112px tall, giving y = 110px with the stroke covering 109px
        // to 111px.
        if (showDivider)
            canvas?.drawLine(
                0f,
                measuredHeight.toFloat() - intDpToPx(1),
                measuredWidth.toFloat(),
                measuredHeight.toFloat() - intDpToPx(1),
                dividerPaint
            )
        super.dispatchDraw(canvas)
    }

    /**
     * Bound as the left icon's click listener in init; the clicked view is ignored and only the
     * no-argument onClick is forwarded.
     */
    private fun dispatchLeftIconClick(view: View?) {
        mLeftIconClickListener?.onClick()
    }

    /**
     * Tints the right icon with the resolved colour through ImageView.setColorFilter(int), which
     * applies it in SRC_ATOP mode.
     */
    fun setIconColor(@ColorRes iconColor: Int) {
        iconView.setColorFilter(getColorCompat(context, iconColor))
    }

    fun setLeftIconColor(@ColorRes iconColor: Int) {
        leftIconView.setColorFilter(getColorCompat(context, iconColor))
    }

    /**
     * Overrides the single-line setting given to the subtitle in init; passing false lets a long
     * subtitle wrap.
     */
    fun setSingleLine(isSingle: Boolean) {
        subtitleView.isSingleLine = isSingle
    }

    /**
     * Every call resets the title, subtitle and divider flag, so omitted arguments fall back to
     * their defaults: setValues("a", "b") hides both icons and turns the divider off.
     */
    fun setValues(
        title: CharSequence,
        subtitle: CharSequence,
        @DrawableRes icon: Int = -1,
        needDivider: Boolean = false,
        @DrawableRes leftIcon: Int = -1
    ) {
        titleView.text = title
        subtitleView.text = subtitle
        showDivider = needDivider
        // -1 means no icon. The elvis branch runs only when takeIf yields null, which happens for
        // -1, because the run block ends in setImageDrawable, which returns Unit and so is never
        // null.
        icon.takeIf { it != -1 }?.run {
            iconView.isVisible = true
            iconView.setImageDrawable(getDrawableOrNull(context, icon))
        } ?: run {
            iconView.isGone = true
        }

        leftIcon.takeIf { it != -1 }?.run {
            leftIconView.isVisible = true
            leftIconView.setImageDrawable(getDrawableOrNull(context, leftIcon))
        } ?: run {
            leftIconView.isGone = true
        }
    }

    /**
     * A single-method interface, so callers can assign mLeftIconClickListener with a lambda.
     */
    fun interface OnLeftIconClickListener {
        fun onClick()
    }

}
