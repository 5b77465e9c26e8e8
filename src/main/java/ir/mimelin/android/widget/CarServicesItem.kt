/*
 * Builds a small vertical tile with an icon above a short title, a ripple background and a square
 * border. The icon and title stay empty until setValues fills both in one call. The tile sets its
 * own layout params in init.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory.paddedLinearParams
import app.bill.LayoutParamsFactory.weightedParams
import app.bill.LayoutParamsFactory.wrapContent
import styling.applySquareBorder
import styling.setMarginHorizontal
import styling.setPaddingHorizontal

class CarServicesItem(context: Context, attributeSet: AttributeSet?, defStyle: Int) : LinearLayout(context) {

    val titleView: TextView = HSTextView(context, R.font.iransans_mobile, 12f, R.color.text_format_positive).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        setMarginHorizontal(dpToPxInt(8))
    }

    // The gravity here is this layout's own, centering its children
    val iconView: ImageView = ImageView(context).also {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    init {
        orientation = LinearLayout.VERTICAL
        applySquareBorder(dpToPxInt(8))
        setPaddingHorizontal(dpToPxInt(8))
        setBackgroundResource(R.drawable.ripple)
        addView(iconView, weightedParams(
            wrapContent(),
            wrapContent(),
            1
        ))
        addView(titleView, weightedParams(
            wrapContent(),
            wrapContent(),
            1
        ))

        // Assigning layoutParams here means a parent that calls addView without params keeps
        // these. A parent that passes its own params to addView replaces them.
        layoutParams = paddedLinearParams(
            wrapContent(),
            wrapContent(),
            1,
            10f,
            24f,
            10f
        )
    }


    /**
     * The title and icon are always set together; src must be a valid drawable resource id.
     */
    fun setValues(title: String, @DrawableRes src: Int) {
        titleView.text = title
        iconView.setImageResource(src)
    }

    // The width spec is used for both dimensions
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
