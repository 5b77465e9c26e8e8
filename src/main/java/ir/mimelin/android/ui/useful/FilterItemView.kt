/*
 * A row view for one filter option. A vertical block with the title above the subtitle takes the
 * spare width, and a small logo sits after it, with gravity pushing the content to the right.
 * setValues fills and tints all three parts together, while setValue changes only the subtitle
 * text. A tint of 0 falls back to the default grey colours.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull

class FilterItemView(context: Context) : LinearLayout(context) {
    private val titleView: TextView
    private val subtitleView: TextView
    private val logoView: ImageView
    
    init {
        orientation = HORIZONTAL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        ViewExtensions.setPaddingDp(this, 0, 0, 24, 0)
        
        // If setting the selectable background throws, the exception is ignored, and isClickable
        // is then left unchanged too.
        try {
            ViewExtensions.setSelectableItemBackground(this)
            isClickable = true
        } catch (e: Exception) {
        }
        
        // Title view (top)
        titleView = TextView(context).apply {
            setTextColor(context.getColorCompat(R.color.leylo_textGray))
            typeface = FontUtils.regularTypeface(context)
            gravity = Gravity.RIGHT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            alpha = 0.8f
        }
        
        // Subtitle view (bottom)
        subtitleView = TextView(context).apply {
            setTextColor(context.getColorCompat(R.color.leylo_textGray))
            alpha = 0.8f
            typeface = FontUtils.lightTypeface(context)
            gravity = Gravity.RIGHT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
        
        // Logo view (right side)
        logoView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setColorFilter(context.getColorCompat(R.color.leylo_iconGray))
        }
        
        // Create vertical layout for title and subtitle (title on top!)
        val textContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            addView(titleView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ))
            addView(subtitleView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ))
        }

        // Weight 1 gives the text block all the width the logo and its 8dp margin leave.
        addView(textContainer, LayoutParamsFactory.linearParams(
            LayoutParamsFactory.wrapContent(),
            LayoutParamsFactory.matchParent()
        ).apply { weight = 1f })
        
        addView(logoView, LayoutParamsFactory.linearParams(24, 24, Gravity.RIGHT or Gravity.CENTER_VERTICAL).apply {
            leftMargin = 8.dpToPxInt()
        })
    }
    
    fun setValue(value: CharSequence?) {
        // Null becomes empty text. Unlike setValues, this never changes the subtitle's visibility,
        // so an empty value leaves a visible blank line.
        subtitleView.text = value ?: ""
    }
    
    fun setValues(
        title: Int,
        valueText: String,
        logoResId: Int,
        tintColor: Int = 0
    ) {
        titleView.text = context.getString(title)
        subtitleView.text = valueText

        // An empty value hides the subtitle, and a non-empty value shows it again.
        if (valueText == ""){
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
        }

        // tintColor is a colour resource id, and 0 means none, so the text falls back to
        // leylo_textGray and the logo to leylo_iconGray. For example, setValues(t, "", logo) shows
        // only the title, in default grey, with a grey logo.
        titleView.setTextColor(context.getColorCompat(tintColor.takeIf { it != 0 } ?: R.color.leylo_textGray))
        subtitleView.setTextColor(context.getColorCompat(tintColor.takeIf { it != 0 } ?: R.color.leylo_textGray))

        logoView.setImageDrawable(context.getDrawableOrNull(logoResId))
        // The logo filter is set again on each call, so a tint from an earlier call is replaced by
        // grey when 0 is passed.
        logoView.setColorFilter(context.getColorCompat(tintColor.takeIf { it != 0 } ?: R.color.leylo_iconGray))
    }
}
