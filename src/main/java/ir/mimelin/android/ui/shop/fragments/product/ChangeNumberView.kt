/*
 * Implements a quantity stepper: a bordered row laid out right to left, with the plus button at
 * the right, the count in the middle and the minus button at the left. Button clicks move number
 * within 0..maxNumber and then report the new value, along with the view itself, to the listener
 * given at construction. Callers should assign number rather than touch the child views, since its
 * setter keeps the label and the minus icon in step.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import textstyle.applyDefaultStyle
import app.ui.ext.FontUtils
import widgets.createUnelevatedIconButton

class ChangeNumberView(context: Context, private val onNumberChangeListener: (Int, ChangeNumberView) -> Unit) :
  LinearLayout(context) {

  /**
   * The initializer writes the field without running the setter, so the label gets its starting 0
   * in init, and the minus button starts with the remove icon to match.
   */
  var number = 0
    set(value) {
      invalidate()
      numberText.text = value.toString()
      // With one item or fewer left the minus button shows the remove icon
      if (value <= 1) {
        minusButton.setIconResource(R.drawable.ic_remove)
        minusButton.setIconTintResource(R.color.app_theme_white)
      } else {
        minusButton.setIconResource(R.drawable.ic_subtraction)
        minusButton.setIconTintResource(R.color.app_theme_white)
      }
      field = value
    }
  /**
   * Upper bound for plus clicks. While it stays at its default of 0, plus never raises number.
   */
  var maxNumber = 0
    set(value) {
      invalidate()
      field = value
    }
  private val plusButton: MaterialButton
  private val numberText: TextView
  private val minusButton: MaterialButton

  init {
    plusButton = createUnelevatedIconButton(
      context,
      R.drawable.ic_add,
      R.color.app_theme_white,
      0,
      R.color.app_theme_green_primary
    )

    numberText = context.textView {
      applyDefaultStyle()
      typeface = FontUtils.getTypeface(context)
      textSize = 18f
      setTextColor(color(R.color.app_theme_white))
      text = number.toString()
    }

    minusButton = createUnelevatedIconButton(
      context,
      R.drawable.ic_remove,
      R.color.app_theme_white,
      0,
      R.color.app_theme_green_primary
    )

    layoutDirection = LAYOUT_DIRECTION_RTL
    background = GradientDrawable().apply {
      setStroke(dip(1), ContextCompat.getColor(context, R.color.color_shimmer))
      cornerRadius = dip(8f).toFloat()
    }

    minusButton.setOnClickListener {
      // Keeps the count at 0 or above. For example, 2 -> 1 switches the icon to remove, and 1 ->
      // 0. A click at 0 changes nothing, but the listener is still called with the unchanged
      // value.
      if (number >= 1) number = number.minus(1)
      onNumberChangeListener.invoke(number, this)
    }

    plusButton.setOnClickListener {
      // Stops at maxNumber. With maxNumber 3 and number 3, the click leaves 3 and still calls the
      // listener.
      if (number < maxNumber) number = number.plus(1)
      onNumberChangeListener.invoke(number, this)
    }

    addView(plusButton, LayoutParams(dip(32), dip(32)).apply {
      gravity = Gravity.CENTER_VERTICAL
      marginStart = dip(16)
    })

    addView(numberText, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
      weight = 1f
      gravity = Gravity.CENTER_VERTICAL
    })

    addView(minusButton, LayoutParams(dip(32), dip(32)).apply {
      gravity = Gravity.CENTER_VERTICAL
      marginEnd = dip(16)
    })

  }
}
