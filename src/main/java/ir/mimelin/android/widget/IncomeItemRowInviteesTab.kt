/*
 * Builds a full-width row of three text labels from the IncomeItemRow styled attributes. A title
 * sits against the right edge, and a caption followed by a formatted number is grouped on the
 * left. All styling is read once in the constructor; afterwards only the title and number text can
 * change.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.FontUtils
import app.ui.ext.AppUtils.formatNumber
import ir.mimelin.android.R
import app.bill.LayoutParamsFactory
import splitties.views.textColor

class IncomeItemRowInviteesTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val titleView: TextView
    private val captionView: TextView
    private val valueView: TextView

    init {
        // Attributes are read by raw index into the IncomeItemRow styleable, and each label uses
        // four of them: font resource, text, color and size. For example, the title takes 6, 4, 5
        // and 8.
        val a = context.obtainStyledAttributes(attrs, R.styleable.IncomeItemRow, defStyleAttr, 0)
        titleView = TextView(context).apply {
            // A missing font resource yields -1, which selects the default typeface instead of
            // loading a font.
            a.getResourceId(6, -1)
                .let { typeface = if (it == -1) FontUtils.defaultTypeface(context) else FontUtils.getFont(context, it) }
            text = a.getString(4)
            textColor = a.getColor(5, ContextCompat.getColor(context, R.color.category_title_text))
            // The size falls back to 12 when the attribute is absent, and the float goes to
            // textSize, which treats it as sp.
            textSize = a.getFloat(8, 12f)
        }

        valueView = TextView(context).apply {
            a.getResourceId(15, -1)
                .let { typeface = if (it == -1) FontUtils.defaultTypeface(context) else FontUtils.getFont(context, it) }
            text = a.getString(13)
            textColor = a.getColor(14, ContextCompat.getColor(context, R.color.category_title_text))
            textSize = a.getFloat(16, 12f)
        }
        captionView = TextView(context).apply {
            a.getResourceId(11, -1)
                .let { typeface = if (it == -1) FontUtils.defaultTypeface(context) else FontUtils.getFont(context, it) }
            text = a.getString(9)
            textColor = a.getColor(10, ContextCompat.getColor(context, R.color.category_title_text))
            textSize = a.getFloat(12, 12f)
        }
        // Recycling must come after the last read, because a recycled TypedArray may not be used
        // again.
        a.recycle()
        addView(
            titleView,
            LayoutParamsFactory.createFrame(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        )

        // Caption and number share one horizontal group, so the number always follows the caption,
        // with a right margin of 5 on the caption between them.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(
                captionView,
                LayoutParamsFactory.createLinearWithMargins(
                    LayoutParamsFactory.wrapContent,
                    LayoutParamsFactory.wrapContent,
                    Gravity.CENTER_VERTICAL,
                    rightMargin = 5
                )
            )
            addView(
                valueView,
                LayoutParamsFactory.createLinear(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL)
            )
        }, LayoutParamsFactory.createFrame(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.LEFT))
        // The row sets its own params, filling the parent's width at content height. A parent that
        // adds it with explicit params replaces these.
        layoutParams = LayoutParamsFactory.createLayoutParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent)
    }

    /**
     * This Long overload, which setTitleValue also calls, shows the number after passing it
     * through formatNumber.
     */
    fun setValue(value: Long) {
        valueView.text = formatNumber(value)
    }

    /** The row's title (its label), as the invites tab sets it. */
    fun setValue(title: String) {
        titleView.text = title
    }

    /** The number the row shows, as the invites tab sets it. */
    fun setTitleValue(value: Long) = setValue(value)
}
