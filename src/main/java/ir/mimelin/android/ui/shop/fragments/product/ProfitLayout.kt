/*
 * Displays a labeled money amount in a rounded, light-colored row laid out right to left, so the
 * title sits at the right and the amount at the left. The title stretches over the free width,
 * while the amount keeps its natural size. setValue formats the number and joins it with the toman
 * string as a styled span. init calls setValue with 0, so the row never starts with an empty
 * amount.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.textView
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils

@SuppressLint("ViewConstructor")
class ProfitLayout(context: Context, titleText: String) : LinearLayout(context) {

  /**
   * Declared before init, so it already exists when init adds it and calls setValue.
   */
  private val valueText: TextView = context.textView { }

  fun setValue(value: Long) {
    valueText.text = AppUtils.buildSpacedSpan(
      AppUtils.formatNumber(value),
      context.getString(R.string.toman),
      ContextCompat.getColor(context, R.color.app_theme_black_000000),
      ContextCompat.getColor(context, R.color.app_theme_black_255255255),
      FontUtils.getTypeface(context),
      FontUtils.getBoldTypeface(context),
      14f,
      10f
    )
  }

  init {
    orientation = HORIZONTAL
    layoutDirection = LAYOUT_DIRECTION_RTL
    background = GradientDrawable().apply {
      setColor(Color.parseColor("#EDF3F5"))
      cornerRadius = dip(8f).toFloat()
    }
    val title = context.textView {
      text = titleText
      textSize = 10f
      setTextColor(Color.parseColor("#99000000"))
    }

    addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
      weight = 1f
      // marginStart needs API 17, so older versions fall back to leftMargin.
      dip(12).let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) marginStart = it else leftMargin = it }
      topMargin = dip(8)
      bottomMargin = topMargin
      gravity = Gravity.CENTER_VERTICAL
    })

    addView(valueText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      dip(8).let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) marginEnd = it else rightMargin = it }
      gravity = Gravity.CENTER_VERTICAL
    })

    setValue(0)
  }
}
