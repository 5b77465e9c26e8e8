/*
 * Builds a result row with a phone number and status icon on one side and a small reason text on
 * the other, followed by a divider. A horizontal inner row holds the reason at its own width, and
 * the phone takes the rest by weight. This outer vertical layout stacks that row above the
 * divider. setImage is the one place the status is shown: it swaps the end drawable on the phone
 * view and updates the two texts, while hideDivider hides the trailing line.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.FontUtils
import extensions.resolveColor
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class PreregisteredResultItem(context: Context) : LinearLayout(context) {

    /**
     * Public so callers can reach it directly. Its status icon is an end-side compound drawable
     * set by setImage, spaced 20dp from the text.
     */
    val phoneView: HSTextView = HSTextView(context, R.font.iran_yekan_bold, 16f, R.color.action_color).apply {
        gravity = Gravity.RIGHT
        compoundDrawablePadding = 20.dpToPxInt()
        setBackgroundColor(resolveColor(R.color.white_to_grey_50))
    }
    /**
     * Created through the splitties view factory with a wrapped context. Centre-vertical gravity
     * plus centerText keep the reason centred within the row's height.
     */
    private val reasonView: TextView = getContext().viewFactory.createView(TextView::class.java, getContext().wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        typeface = FontUtils.getBodyTypeface(context)
        textSize = 12f
        setTextColor(getContext().color(R.color.color_text_secondary))
        gravity = Gravity.CENTER_VERTICAL
        centerText()
    }
    private val divider: DividerView

    init {
        // Converts 16dp by hand from the display density, for example 48px at density 3. The
        // horizontal padding is kept as it was.
        val verticalPadding = (getContext().resources.displayMetrics.density * 16).toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        orientation = VERTICAL

        val row = LinearLayout(getContext().wrapCtxIfNeeded(0))
        row.id = View.NO_ID
        row.addView(reasonView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            val margin = (16 * row.context.resources.displayMetrics.density).toInt()
            leftMargin = margin
            rightMargin = margin
            gravity = Gravity.CENTER_VERTICAL
        })
        // Width 0 with weight 1 gives the phone all the row width left after the reason and the
        // margins.
        row.addView(phoneView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
            val margin = (20 * row.context.resources.displayMetrics.density).toInt()
            leftMargin = margin
            rightMargin = margin
        })
        addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setBackgroundColor(resolveColor(R.color.white_to_grey_50))

        divider = DividerView(context)
        addView(
            divider,
            LayoutParamsFactory.createLinear(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.wrapContent,
                leftMargin = 0,
                rightMargin = 20
            )
        )
        layoutParams = ViewGroup.LayoutParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent)
    }

    fun hideDivider() {
        // INVISIBLE keeps the divider's height in the layout, so the item's total height does not
        // change.
        divider.visibility = View.INVISIBLE
    }

    // status = true => success
    fun setImage(status: Boolean, phone: String, reason: String? = null) {
        if (status) {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.check_circle_success),
                null
            )
            phoneView.text = phone
            reasonView.text = ""
        } else {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.check_circle_error),
                null
            )
            phoneView.text = phone
            // On success the reason text is cleared. On failure with a null reason, earlier text
            // stays on a reused item.
            reason?.let { reasonView.text = it }
        }
    }
}
