/*
 * Draws a 72dp-high input row: a title at the top right, an editable field or a read-only value in
 * the middle, a 24dp logo on the right, a left icon, and an error line at the bottom right. An
 * underline and, until a left icon is set, a tinted drop-down arrow are painted straight onto the
 * canvas behind the children. The integer state moves between normal, error and selected through
 * setNormalMode, showErrorState and setValueSelected; each restyles the title and redraws, and
 * isError reads the state back. Editability is fixed at construction, so edit-field setters do
 * nothing on a read-only row.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.ext.FontUtils
import extensions.gone
import app.ui.ext.loadImage
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableBackgroundAdaptive
import app.ui.ext.setSelectableItemBackground
import extensions.visible
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.utils.setTintCompat

/**
 * The isEditable flag is a constructor argument and there is no AttributeSet constructor, so the
 * row is built from code rather than inflated from XML, and the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class InputSelectable(
    context: Context,
    private val isEditable: Boolean = false
) : FrameLayout(context) {

    private val stateNormal = 1
    private val stateError = 2
    private val stateSelected = 3

    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the input_error color, used for the error text and, in the error state, for the title
     * and underline.
     */
    private val activeColor: Int
    private val borderColor: Int
    private val unselectedColor: Int
    private val selectedColor: Int
    private val errorText: TextView
    private val inputField: EditText
    private val titleView: TextView
    private val staticValueView: TextView
    private val logoView: ImageView
    private val leftIconView: ImageView
    private val defaultIcon: Drawable?
    private val bounds = RectF()

    /**
     * Starts at 1, the value of stateNormal, so a new row is not in error.
     */
    private var state = 1

    /**
     * Becomes true once any left icon resource is applied, even 0; after that, dispatchDraw stops
     * painting the default arrow.
     */
    private var leftIconSet = false


    init {
        // If the background setup throws, the exception is dropped and isClickable stays unset,
        // since it follows in the same block.
        try {
            setSelectableBackgroundAdaptive()
            isClickable = true
        } catch (e: Exception) {
        }

        activeColor = getColorCompat(context, R.color.input_error)
        getColorCompat(context, R.color.input_inactive)

        borderColor = getColorCompat(context, R.color.input_border)
        unselectedColor = getColorCompat(context, R.color.input_selectable_unselected_color)
        selectedColor = getColorCompat(context, R.color.item_title_text)

        strokePaint.strokeWidth = intDpToPx(1)
        strokePaint.color = getColorCompat(context, R.color.input_border)
        // The arrow is never added as a child; it is painted in dispatchDraw at the bounds set in
        // onSizeChanged.
        defaultIcon = getDrawableOrNull(context, R.drawable.ic_drop_down_arrow_24)
        defaultIcon?.setTintCompat(getColorCompat(context, R.color.action_color))

        errorText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(activeColor)
            gravity = Gravity.RIGHT
            typeface = FontUtils.defaultTypeface(context)
        }

        inputField = EditText(context).apply {
            background = null
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(getColorCompat(context, R.color.item_title_text))
            typeface = FontUtils.defaultTypeface(context)
            gravity = Gravity.CENTER
        }

        titleView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(getColorCompat(context, R.color.input_selectable_unselected_color))
            typeface = FontUtils.defaultTypeface(context)
        }

        staticValueView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(getColorCompat(context, R.color.item_title_text))
            typeface = FontUtils.defaultTypeface(context)
            gravity = Gravity.CENTER
        }

        logoView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        leftIconView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPaddingDp(4, 4, 4, 4)
            setSelectableItemBackground()
        }


        addView(titleView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.RIGHT
        })

        // Only one of the two value views is attached, and the other stays detached for the row's
        // whole life.
        if (isEditable) {
            addView(inputField, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                bottomMargin = dpToPxInt(4)
                topMargin = dpToPxInt(8)
            })
        } else {
            addView(staticValueView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                bottomMargin = dpToPxInt(10)
                topMargin = dpToPxInt(4)
            })
        }

        addView(logoView, FrameLayout.LayoutParams(dpToPxInt(24), dpToPxInt(24)).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            rightMargin = dpToPxInt(16)
        })

        addView(leftIconView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            rightMargin = dpToPxInt(16)
            bottomMargin = dpToPxInt(4)
        })

        addView(errorText, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            rightMargin = dpToPxInt(8)
        })

        // Taps are forwarded only if a listener was set; with none, they are ignored.
        leftIconView.setOnClickListener { leftIconClickListener?.onClick() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Switches to the error state first, so the error text appears within the started transition,
     * then fills it from the string resource.
     */
    fun setError(errorRes: Int) {
        showErrorState()
        errorText.text = context.getString(errorRes)
    }

    /**
     * Replaces any existing input filters with a single length limit; a read-only row ignores the
     * call.
     */
    fun setMaxLength(max: Int) {
        if (isEditable) {
            inputField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
        }
    }

    fun setInputType(inputType: Int) {
        if (isEditable) {
            inputField.inputType = inputType
        }
    }

    /**
     * Expects a color resource id, not a color int, since the value is resolved through
     * getColorCompat.
     */
    fun setTextColor(color: Int) {
        if (isEditable) {
            inputField.setTextColor(getColorCompat(context, color))
        } else {
            staticValueView.setTextColor(getColorCompat(context, color))
        }
    }

    fun setLogoUrl(url: String) {
        logoView.loadImage(context, url)
    }

    /**
     * For both 0 and a real id, leftIconSet becomes true, so the default arrow is no longer drawn
     * even when the icon view is hidden.
     */
    fun setLeftIconRes(resId: Int) {
        // resId == 0 means there is no icon to display
        if (resId == 0) leftIconView.gone() else leftIconView.visible()
        leftIconView.setImageDrawable(getDrawableOrNull(context, resId))
        leftIconSet = true
    }

    fun setLeftIconColor(@ColorInt colorInt: Int) {
        leftIconView.setColorFilter(colorInt)
    }

    /**
     * An empty url and a resId of 0 mean the value was not given; the logo and left icon are then
     * left as they were, and leftIconSet does not change.
     */
    fun setValues(value: String, url: String = "", resId: Int = 0) {
        if (isEditable) {
            inputField.setText(value)
        } else {
            staticValueView.text = value
        }
        if (url != "") {
            logoView.loadImage(context, url)
        }
        if (resId != 0) {
            setLeftIconRes(resId)
        }
    }

    fun setNormalMode() {
        state = stateNormal
        // The transition has to start before the property changes below, so that hiding the error
        // text is animated with a slide and fade.
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().addTransition(Slide(Gravity.BOTTOM)).addTransition(Fade())
        )
        errorText.visibility = INVISIBLE
        titleView.typeface = FontUtils.defaultTypeface(context)
        titleView.setTextColor(getColorCompat(context, R.color.input_selectable_unselected_color))
        strokePaint.color = borderColor
        strokePaint.strokeWidth = intDpToPx(1)
        invalidate()
    }

    /**
     * Marks the row as in error and restyles it. The error text keeps whatever it held, which is
     * why setError fills it in afterwards.
     */
    fun showErrorState() {
        state = stateError
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().addTransition(Slide(Gravity.BOTTOM)).addTransition(Fade())
        )
        errorText.visibility = View.VISIBLE
        titleView.setTextColor(activeColor)
        titleView.typeface = FontUtils.emphasisTypeface(context)
        strokePaint.color = activeColor
        strokePaint.strokeWidth = intDpToPx(2)
        invalidate()
    }

    /**
     * Sets the selected state whether the flag is true or false, so after either call isError
     * returns false. Only the title color changes; the underline keeps its current style.
     */
    fun setValueSelected(selected: Boolean) {
        state = stateSelected
        if (selected) {
            titleView.setTextColor(selectedColor)
        } else {
            titleView.setTextColor(unselectedColor)
        }
        invalidate()
    }

    fun isError(): Boolean {
        return state == stateError
    }

    /**
     * The underline sits 22dp above the bottom, which is 50dp down in the fixed 72dp height. It
     * and the default arrow are drawn before super, so children paint over them.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.drawLine(
                0f, (measuredHeight - intDpToPx(22)).toFloat(), measuredWidth.toFloat(),
                (measuredHeight - intDpToPx(22)).toFloat(), strokePaint
            )
            if (!leftIconSet) {
                defaultIcon?.draw(canvas)
            }
        }

        super.dispatchDraw(canvas)
    }

    /**
     * Height is forced to exactly 72dp, and the width takes the offered size as exact, whatever
     * measure modes the parent passes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dpToPxInt(72), View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * With the 72dp height, bounds spans 12dp to 56dp vertically. The arrow gets a fixed 24dp
     * square from (4,20) to (28,44) dp.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(
            intDpToPx(6), /*Left*/
            intDpToPx(12), /*Top*/
            w - intDpToPx(2), /*Right*/
            h - intDpToPx(16)
        )
        defaultIcon?.setBounds(dpToPxInt(4), dpToPxInt(20), dpToPxInt(28), dpToPxInt(44))
    }

    private var leftIconClickListener: OnLeftIconClickListener? = null

    fun setLeftIconCLickListener(leftIconClickListener: OnLeftIconClickListener) {
        this.leftIconClickListener = leftIconClickListener
    }

    /**
     * Receives taps on the left icon view; the click handler set once in init forwards them here.
     */
    interface OnLeftIconClickListener {
        fun onClick()
    }

}
