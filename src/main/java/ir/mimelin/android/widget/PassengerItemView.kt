/*
 * Builds a passenger row entirely in code: an icon pinned to the right edge, a bold title with a
 * subtitle beneath it, an outlined button at the bottom left, and a bordered action text beside
 * the subtitle. The constructor creates the children and adds them. It then lays them out through
 * a run of ConstraintSet passes, each cloning the state the previous one applied. Callers fill the
 * row through setData, setIconDrawableRes, setIconTint and the two visibility setters, and receive
 * clicks through one Listener. The button reports onButtonClicked; the row and the action both
 * report onItemSelected. Drawing adds a white fill under everything and a grey divider along the
 * bottom.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ext.Logger
import app.ui.ext.setGone
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableBackgroundAdaptive
import app.ui.ext.setSelectableItemBackground
import app.ui.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxFloat
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx

class PassengerItemView(context: Context) : ConstraintLayout(context) {

    private val button: HSButton
    private val actionView: HSTextView
    private val iconView: ImageView
    private val titleView: HSTextView
    private val subtitleView: HSTextView

    /**
     * Grey stroke used only by dispatchDraw for the bottom divider; its colour and width are set
     * in init.
     */
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Null until setListener is called; clicks before then are dropped by the null-safe calls in
     * the handlers.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onItemSelected()
        fun onButtonClicked()
    }

    init {
        // The generated id is needed for two reasons. ConstraintSet.clone rejects children without
        // ids, and the connect calls below pass this layout's own id as the target, which
        // ConstraintLayout resolves to the parent.
        id = View.generateViewId()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setSelectableBackgroundAdaptive()
        setPaddingDp(8, 8, 8, 8)
        isClickable = true

        dividerPaint.color = context.getColorCompat(R.color.grey_100)
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = 1.intDpToPx()

        // Create sub views
        button = HSButton(context, R.attr.materialButtonOutlinedStyle, R.style.Button_Outlined)
        button.id = View.generateViewId()
        button.strokeWidth = 1.dpToPxInt()
        button.strokeColor = ColorStateList.valueOf(context.getColorCompat(R.color.brandSecondary))
        button.setText(R.string.select_from_previous_passengers)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        button.setTextColor(context.getColorCompat(R.color.brandSecondary))
        button.setPaddingDp(8, 0, 8, 0)

        // Anonymous subclass that draws its own rounded outline. It starts INVISIBLE rather than
        // GONE, so its space in the layout is kept while it is hidden.
        actionView = object : HSTextView(context, R.font.iran_yekan_regular, 12f, R.color.contentSecondary) {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            private val rect = RectF()
            init {
                id = View.generateViewId()
                visibility = View.INVISIBLE
                text = context.getString(R.string.see_details)
                setPaddingDp(8, 4, 8, 4)
                gravity = Gravity.CENTER
                paint.color = context.getColorCompat(R.color.contentSecondary)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                setSelectableItemBackground()
                isClickable = true
            }
            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                super.onSizeChanged(w, h, oldw, oldh)
                // Insets the outline rect by 1px so the 1px stroke, centred on the rect edge, is
                // not clipped. For example, a 100 by 30 view gets the rect (1, 1, 99, 29).
                rect.set(1f, 1f, w - 1f, h - 1f)
            }
            override fun onDraw(canvas: Canvas?) {
                // The border is drawn before super.onDraw so the text paints over it.
                canvas?.drawRoundRect(rect, 4.intDpToPx().toFloat(), 4.intDpToPx().toFloat(), paint)
                super.onDraw(canvas)
            }
        }

        titleView = HSTextView(context, R.font.iran_yekan_bold, 15f, R.color.contentPrimary).apply {
            id = View.generateViewId()
        }

        subtitleView = HSTextView(context, R.font.iran_yekan_regular, 12f, R.color.contentSecondary).apply {
            id = View.generateViewId()
        }

        iconView = ImageView(context)
        iconView.id = View.generateViewId()
        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        // Children must be added before the ConstraintSet passes, because clone copies only the
        // children present at that moment. Width 0 on the text views means their width comes from
        // the constraints.
        addView(iconView, LayoutParams(28.dpToPxInt(), 28.dpToPxInt()))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(subtitleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, 40.dpToPxInt()))
        addView(actionView, LayoutParams(0, LayoutParams.WRAP_CONTENT))

        ConstraintSet().let {
            it.clone(this)
            // RIGHT and LEFT sides are used instead of START and END, so this arrangement stays
            // fixed whatever the layout direction. The icon is tied to both top and bottom, which
            // centres it vertically with 16dp margins.
            it.connect(iconView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.dpToPxInt())
            it.connect(iconView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dpToPxInt())
            it.connect(iconView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 16.dpToPxInt())
            it.applyTo(this)
        }

        ConstraintSet().let {
            it.clone(this)
            it.connect(button.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(button.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            it.applyTo(this)
        }

        ConstraintSet().let {
            it.clone(this)
            it.connect(titleView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(titleView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 12.dpToPxInt())
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            it.connect(subtitleView.id, ConstraintSet.RIGHT, titleView.id, ConstraintSet.RIGHT, 0)
            it.connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            it.connect(subtitleView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 12.dpToPxInt())
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            // The action sits 16dp left of the subtitle, with its top and bottom tied to the
            // subtitle's. This centres it on the subtitle's line, offset by the unequal 8dp top
            // margin.
            it.connect(actionView.id, ConstraintSet.RIGHT, subtitleView.id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(actionView.id, ConstraintSet.TOP, subtitleView.id, ConstraintSet.TOP, 8.dpToPxInt())
            it.connect(actionView.id, ConstraintSet.BOTTOM, subtitleView.id, ConstraintSet.BOTTOM, 0)
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            // Target id 0 is ConstraintSet.PARENT_ID, so this chain runs from the layout's top to
            // its bottom through title and subtitle. CHAIN_PACKED keeps the two together, centred
            // as a block, instead of spreading them apart.
            it.createVerticalChain(
                0,
                ConstraintSet.TOP,
                0,
                ConstraintSet.BOTTOM,
                intArrayOf(titleView.id, subtitleView.id),
                null,
                ConstraintSet.CHAIN_PACKED
            )
            it.applyTo(this)
        }

        // The button and the action are clickable and consume their own taps, so a tap on either
        // does not also fire the row's click listener.
        button.setOnClickListener(::onButtonClickedHandler)
        actionView.setOnClickListener(::onActionClicked)
        setOnClickListener(::onRootClicked)
    }

    fun setIconTint(tinted: Boolean) {
        Logger.log("CHECK_TEST: 1 $tinted")
        // setColorFilter with a plain colour paints the icon in that colour using SRC_ATOP mode.
        if (tinted) {
            iconView.setColorFilter(context.getColorCompat(R.color.brandSecondary))
        } else {
            iconView.setColorFilter(context.getColorCompat(R.color.contentInverse))
        }
    }

    fun setActionVisible(visible: Boolean) {
        // Uses INVISIBLE rather than GONE, so the action keeps its measured size and position
        // while hidden.
        actionView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setButtonVisible(visible: Boolean) {
        if (visible) {
            button.setVisible()

        } else {
            button.setGone()
        }
    }

    /** Fills the canvas white beneath the background, so the press ripple shows over it. */
    override fun draw(canvas: Canvas?) {
        canvas?.drawColor(Color.WHITE)
        super.draw(canvas)
    }

    /**
     * Runs after the view's own background and onDraw, and before the children, which appear over
     * white. Worked example at density 2: stroke 2px,
     * line y = height - 1, covering the bottom 2px. It stops 60dp short of the right edge, the
     * side where the icon sits.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawLine(
            0f, measuredHeight - 0.5f.dpToPxFloat(), measuredWidth - 60.intDpToPx().toFloat(),
            measuredHeight - 0.5f.dpToPxFloat(), dividerPaint
        )

        super.dispatchDraw(canvas)
    }

    fun setData(title: String, subTitle: String) {
        titleView.text = title
        subtitleView.text = subTitle

        // The title is written first and replaced when blank. isBlank counts empty and
        // whitespace-only strings, so "" and "   " both show the passenger string resource. The
        // subtitle has no such fallback.
        if(title.isBlank()){
            titleView.text = context.getString(R.string.passenger)
        }
    }

    fun setIconDrawableRes(@DrawableRes iconRes: Int) {
        iconView.setImageDrawable(context.getDrawableOrNull(iconRes))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onButtonClickedHandler(view: View) {
        listener?.onButtonClicked()
    }

    /**
     * The View parameter is unused; it is there only to match the OnClickListener signature for
     * the method reference.
     */
    private fun onRootClicked(view: View) {
        listener?.onItemSelected()
    }

    private fun onActionClicked(view: View) {
        listener?.onItemSelected()
    }
}
