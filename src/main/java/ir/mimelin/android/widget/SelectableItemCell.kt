/*
 * A cell that lays its 40 dp logo and its title out in a column or a row, as chosen when it is
 * built. setValues redraws the cell in one call: the title, whether the logo shows and loads, and
 * the checked or unchecked background.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/**
 * One choice of SelectionBottomSheet: the option's logo and title, logo above the title when
 * [vertical], beside it otherwise; the checked cell shows the selected background.
 */
class SelectableItemCell(context: Context, private val vertical: Boolean) : LinearLayout(context) {

    /**
     * Both views are public, so the bottom sheet can style them further.
     */
    val logoView: ImageView = ImageView(context)
    val titleView: HSTextView = HSTextView(context, R.font.regular, 12f, R.color.text_format_positive).apply {
        gravity = Gravity.CENTER
    }

    init {
        orientation = if (vertical) VERTICAL else HORIZONTAL
        gravity = Gravity.CENTER
        val padding = dpToPxInt(8)
        setPadding(padding, padding, padding, padding)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // 40 dp in pixels for both sides of the logo.
        val size = dpToPxInt(40)
        addView(logoView, LayoutParams(size, size))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setValues(title: String?, logoUrl: String?, showLogo: Boolean, checked: Boolean) {
        titleView.text = title
        logoView.visibility = if (showLogo) View.VISIBLE else View.GONE
        // Glide loads only a logo that is shown, with the placeholder until it arrives; a hidden
        // logo keeps whatever image it had before.
        if (showLogo) {
            Glide.with(context).load(logoUrl).placeholder(R.drawable.image_placeholder).into(logoView)
        }
        // isSelected is set along with the background, so views that react to the selected state
        // follow the checked value.
        isSelected = checked
        setBackgroundResource(
            if (checked) R.drawable.bg_select_pay_way_selected else R.drawable.bg_select_pay_way_unselected
        )
    }
}
