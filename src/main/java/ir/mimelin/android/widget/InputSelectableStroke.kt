/*
 * Draws a 72dp-high input row framed by a rounded 1dp outline, with its title resting on the
 * outline's top edge over a white rounded patch. A 24dp logo sits on the right and a 24dp left
 * icon on the left, an editable field or a read-only value fills the middle, and an error line
 * sits at the bottom right. The state methods set the integer state and restyle the title and
 * outline color, and isError reads the state back. On editable rows, text changes can be observed
 * through addTextWatcher or setOnTextChangedListener; on read-only rows those calls and the field
 * setters do nothing.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextWatcher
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
import app.ui.ext.loadImage
import app.ui.ext.setOnTextChangedListener
import app.ui.ext.setSelectableBackgroundAdaptive
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.utils.setTintCompat

/**
 * Built from code only: isEditable is a constructor argument and there is no XML inflation
 * constructor, so that lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class InputSelectableStroke(
    context: Context,
    private val isEditable: Boolean = false
) : FrameLayout(context) {

    private val stateNormal = 1
    private val stateError = 2
    private val stateSelected = 3

    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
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
     * Starts at 1, the stateNormal value.
     */
    private var state = 1

    init {
        try {
            setSelectableBackgroundAdaptive()
            isClickable = true
        } catch (e: Exception) {
        }

        // The input_error color tints the error text and, in the error state, the title and
        // outline.
        activeColor = getColorCompat(context, R.color.input_error)
        getColorCompat(context, R.color.input_inactive)
        borderColor = getColorCompat(context, R.color.input_border)
        unselectedColor = getColorCompat(context, R.color.input_selectable_unselected_color)
        selectedColor = getColorCompat(context, R.color.item_title_text)

        strokePaint.strokeWidth = intDpToPx(1)
        strokePaint.color = getColorCompat(context, R.color.input_border)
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

        // Title label drawn over a rounded white background
        titleView = object : TextView(context) {
            // Children draw after the parent's outline, so this white fill covers whatever part of
            // the outline the label overlaps, and the border looks broken under the title.
            private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = Color.WHITE
            }
            val paint: Paint
                get() = fillPaint

            private val bounds = RectF()
            val rectF: RectF
                get() = bounds

            init {
                // The 8dp horizontal padding widens the white patch beyond the text, leaving a gap
                // in the outline on both sides of the title.
                setPadding(dpToPxInt(8), dpToPxInt(1), dpToPxInt(8), dpToPxInt(1))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(getColorCompat(context, R.color.input_selectable_unselected_color))
                typeface = FontUtils.defaultTypeface(context)
            }

            // The fill is drawn first so that super draws the text on top of it; the 12dp radius
            // rounds the patch's corners.
            override fun onDraw(canvas: Canvas?) {
                canvas?.drawRoundRect(bounds, intDpToPx(12), intDpToPx(12), fillPaint)
                super.onDraw(canvas)
            }

            // The fill bounds track the label's full size, padding included.
            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                super.onSizeChanged(w, h, oldw, oldh)
                bounds.set(0f, 0f, w.toFloat(), h.toFloat())
            }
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
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Placed at the top, the label spans the outline's top edge, which lies 12dp down as set
        // in onSizeChanged.
        addView(titleView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.RIGHT
            rightMargin = dpToPxInt(16)
        })

        // Exactly one of the two value views is attached, chosen by isEditable.
        if (isEditable) {
            addView(inputField, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                bottomMargin = dpToPxInt(4)
                topMargin = dpToPxInt(8)
            })
        } else {
            addView(staticValueView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                bottomMargin = dpToPxInt(8)
                topMargin = dpToPxInt(6)
            })
        }

        addView(logoView, FrameLayout.LayoutParams(dpToPxInt(24), dpToPxInt(24)).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            rightMargin = dpToPxInt(16)
        })

        // The left icon has a fixed 24dp box, 16dp from the left edge. Its visibility is never
        // changed here, and setLeftIconRes only swaps its drawable.
        addView(leftIconView, FrameLayout.LayoutParams(dpToPxInt(24), dpToPxInt(24)).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            leftMargin = dpToPxInt(16)
        })

        addView(errorText, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            rightMargin = dpToPxInt(8)
        })

        // Taps are forwarded to the listener if one is set and dropped otherwise.
        leftIconView.setOnClickListener { leftIconClickListener?.onClick() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Enters the error state before setting the text, so the text appears within the transition.
     */
    fun setError(errorRes: Int) {
        showErrorState()
        errorText.text = context.getString(errorRes)
    }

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
     * The watcher is added alongside any already on the field; a read-only row ignores it.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        if (isEditable) {
            inputField.addTextChangedListener(textWatcher)
        }
    }

    fun setLogoUrl(url: String) {
        logoView.loadImage(context, url)
    }

    fun setLeftIconRes(resId: Int) {
        leftIconView.setImageDrawable(getDrawableOrNull(context, resId))
    }

    fun setLeftIconColor(@ColorInt colorInt: Int) {
        leftIconView.setColorFilter(colorInt)
    }

    /**
     * An empty url or a resId of 0 leaves the logo or the left icon untouched.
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
        // Started before the changes below, so that hiding the error text is animated.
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

    fun showErrorState() {
        state = stateError
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().addTransition(Slide(Gravity.BOTTOM)).addTransition(Fade())
        )
        errorText.visibility = View.VISIBLE
        titleView.setTextColor(activeColor)
        titleView.typeface = FontUtils.emphasisTypeface(context)
        // The color change shows up, but the 2dp width set next is overwritten when dispatchDraw
        // runs.
        strokePaint.color = activeColor
        strokePaint.strokeWidth = intDpToPx(2)
        invalidate()
    }

    /**
     * Sets the selected state for both true and false, which clears any error state; only the
     * title color changes.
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
     * Width and style are reset on every draw, so the outline is always stroked 1dp wide with an
     * 8dp corner radius, and only its color reflects the state. It is drawn before super so the
     * title's white patch can cover it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        strokePaint.strokeWidth = intDpToPx(1)
        strokePaint.style = Paint.Style.STROKE
        canvas?.drawRoundRect(
            bounds, intDpToPx(8), intDpToPx(8),
            strokePaint
        )
        super.dispatchDraw(canvas)
    }

    /**
     * Height is forced to exactly 72dp, and the width takes the offered size as exact, regardless
     * of mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dpToPxInt(72), View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * With the fixed 72dp height, the outline runs from 12dp to 56dp, leaving the bottom 16dp for
     * the error text. Horizontally it is inset 1dp on the left and 2dp on the right.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(
            intDpToPx(1), /*Left*/
            intDpToPx(12), /*Top*/
            w - intDpToPx(2), /*Right*/
            h - intDpToPx(16)
        )
        defaultIcon?.setBounds(dpToPxInt(16), dpToPxInt(23), dpToPxInt(34), dpToPxInt(41))
    }

    private var leftIconClickListener: OnLeftIconClickListener? = null

    fun setLeftIconCLickListener(leftIconClickListener: OnLeftIconClickListener) {
        this.leftIconClickListener = leftIconClickListener
    }

    /**
     * Receives taps on the left icon view, delivered by the click handler set in init.
     */
    interface OnLeftIconClickListener {
        fun onClick()
    }

    /**
     * Delegates to the setOnTextChangedListener extension on the edit field, which passes the text
     * as a String; a read-only row ignores the call.
     */
    fun setOnTextChangedListener(textChanged: (text: String) -> Unit) {
        if (isEditable) {
            inputField.setOnTextChangedListener(textChanged)
        }
    }
}
