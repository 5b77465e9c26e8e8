/*
 * Builds a right-aligned section title from an icon and a text, both read from the
 * ProfileCardViewTitleView styleable when the view is inflated from layout XML.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.utils.getDrawableOrNull
import app.bill.LayoutParamsFactory

class ProfileCardViewTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val titleView: TextView
    private val iconView: ImageView

    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.ProfileCardViewTitleView, defStyleAttr, 0)

        titleView = TextView(context)
        iconView = ImageView(context)

        // Values are read by index into the styleable array, and a missing icon yields resource id
        // 0. The array is recycled only after both reads.
        val title = arr.getString(1)
        val icon = arr.getResourceId(0, 0)

        titleView.text = title
        iconView.setImageDrawable(context.getDrawableOrNull(icon))

        arr.recycle()

        titleView.typeface = FontUtils.getTitleTypeface(context)

        // Both children are pinned to the right of the frame. The title is shifted from that edge
        // by its single non-zero margin of 28.
        addView(iconView, LayoutParamsFactory.createFrame(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.RIGHT))
        addView(
            titleView,
            LayoutParamsFactory.createFrameWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.RIGHT,
                0f,
                0f,
                28f,
                0f
            )
        )
    }
}
