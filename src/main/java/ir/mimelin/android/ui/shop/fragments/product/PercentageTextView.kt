/*
 * Draws a small centered text label as a rounded pill with a thin outline and a translucent fill.
 * The text is fixed at construction, and the outline width comes from the context's divider
 * height.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import splitties.dimensions.dip
import textstyle.applyDefaultStyle
import app.ui.ext.FontUtils
import app.ui.ext.dividerHeight as getDividerHeight

/**
 * The only constructor takes (Context, String), so this view cannot be inflated from XML layouts.
 */
@SuppressLint("ViewConstructor")
class PercentageTextView(context: Context, text: String) : AppCompatTextView(context) {

  init {
    setTextColor(Color.parseColor("#333333"))
    textSize = 10f
    typeface = FontUtils.getTypeface(context)
    this.text = text
    applyDefaultStyle()
    gravity = Gravity.CENTER
    background = GradientDrawable().apply {
      setStroke(context.getDividerHeight, Color.parseColor("#3312CC80"))
      setColor(Color.parseColor("#1A1EEB96"))
      cornerRadius = dip(16f).toFloat()
    }
  }
}
