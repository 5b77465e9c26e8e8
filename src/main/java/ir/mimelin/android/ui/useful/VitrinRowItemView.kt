package ir.mimelin.android.ui.useful

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.ext.ContextUtils
import app.ui.ext.ViewExtensions
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

/**
 * A service tile of the showcase tab (ShowcaseAdapter binds it): its icon in a round coloured
 * back, its title and a short description under it, with the theme's selectableItemBackground as
 * its tap feedback, in the form of CharityShowcaseItemRow.
 */
class VitrinRowItemView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val titleView = HSTextView(context, R.font.kalameh_regular, 12f, R.color.textPrimary)
    private val descriptionView = HSTextView(context, R.font.kalameh_regular, 10f, R.color.leylo_charcoal)
    private val iconBack = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        orientation = VERTICAL
        setBackgroundResource(ContextUtils.resolveThemeAttribute(context, android.R.attr.selectableItemBackground))
        iconView.background = iconBack
        iconView.setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
        addView(iconView, LayoutParams(48.dpToPxInt(), 48.dpToPxInt()).apply { gravity = Gravity.CENTER })
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            topMargin = 8.dpToPxInt()
        })
        descriptionView.gravity = Gravity.CENTER
        addView(descriptionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
    }

    fun setIconBackColor(color: Int) = iconBack.setColor(color)

    fun setIconTitleColor(color: Int) = titleView.setTextColor(color)

    fun setIcon(iconUrl: String) = ViewExtensions.loadImageWithDefaults(iconView, context, iconUrl)

    /** Tints the icon; null keeps the picture's own colours. */
    fun setIconColor(color: Int?) {
        iconView.imageTintList = color?.let { ColorStateList.valueOf(it) }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }
}
