/*
 * Shows one account row built from XML attributes: a tinted icon, a label and a value laid out
 * horizontally, of which only the value can be changed afterwards, through setValue.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import app.bill.LayoutParamsFactory.create
import app.bill.LayoutParamsFactory.frame
import app.bill.LayoutParamsFactory.wrap

class MyAccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val iconView: ImageView
    private val labelView: TextView
    private val valueView: TextView

    init {
        orientation = HORIZONTAL
        // Indices into R.styleable.MyAccountItemView are 0 for the icon, 1 the icon tint, 2 the
        // label, 3 the label colour, 4 the value and 5 the value colour. A missing colour reads as
        // 0, which is fully transparent.
        val attr =
            context.obtainStyledAttributes(attrs, R.styleable.MyAccountItemView, defStyleAttr, 0)
        iconView = ImageView(context)
        iconView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                attr.getResourceId(0, 0)
            )
        )
        iconView.setColorFilter(attr.getColor(1, 0))
        labelView = TextView(context)
        labelView.text = attr.getString(2)

        labelView.textSize = 12f
        labelView.typeface = FontUtils.regular(context)
        labelView.setTextColor(attr.getColor(
                3,
                0
            ))

        valueView = TextView(context)
        valueView.textSize = 12f
        valueView.typeface = FontUtils.light(context)
        valueView.text = attr.getString(4)

        valueView.setTextColor(attr.getColor(
                5,
                0
            ))
        attr.recycle()
        // Children are added in the order value, label, icon, so in a left-to-right layout the
        // icon ends up rightmost with the label and then the value to its left, each with a right
        // margin of 4.
        addView(valueView, create(wrap(), wrap(), Gravity.RIGHT or Gravity.CENTER_VERTICAL, marginRight = 4))
        addView(labelView, create(wrap(), wrap(), Gravity.RIGHT or Gravity.CENTER_VERTICAL, marginRight = 4))
        addView(iconView, frame(wrap(), wrap(), Gravity.RIGHT or Gravity.CENTER_VERTICAL))
    }

    /**
     * Replaces the value text that was set from the value attribute in init.
     */
    fun setValue(value: String) {
        valueView.text = value
    }
}
