/*
 * Configures a MaterialButton entirely in code from two constructor values. buttonType is both the
 * default style attribute passed to MaterialButton and the key for the type-specific colours.
 * buttonText is a string or style resource, or 0. init gives the button wrap-content width and a
 * 36dp height, then applyStyle sets padding, a fresh view id, zero insets, text, font, corner
 * radius and colours.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import app.ui.ext.FontUtils

@SuppressLint("ViewConstructor")
open class HSButton(context: Context, private var buttonType: Int, private var buttonText: Int) :
  MaterialButton(context, null, buttonType) {

  init {
    // A parent that adds the button with its own layout params replaces these;
    // FragmentSendInvitation does this in addView.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 36.dpToPxInt())
    applyStyle()
  }

  fun applyStyle() {
    setPadding(
      context.resources.getDimensionPixelSize(R.dimen.inner_all),
      0,
      context.resources.getDimensionPixelSize(R.dimen.inner_all),
      0
    )

    // Each call assigns a new generated id, so calling applyStyle again changes the button's id.
    id = View.generateViewId()

    // Zero insets let the background fill the full button height instead of leaving
    // MaterialButton's default vertical inset.
    insetBottom = 0
    insetTop = 0

    // 0 means no text. setText(0) would fail to find a string resource. A style (the passenger
    // rows', the favourites' card) is the text's appearance instead.
    if (buttonText != 0 && resources.getResourceTypeName(buttonText) == "style")
      TextViewCompat.setTextAppearance(this, buttonText)
    else if (buttonText != 0)
      setText(buttonText)
    typeface = FontUtils.getRegularFont(context)

    setCornerRadiusResource(R.dimen.rounded_box_button_round)

    // Any buttonType other than these four keeps the colours supplied by its style attribute.
    when (buttonType) {

      R.attr.InvitationButton -> {

        setRippleColorResource(R.color.mtrl_btn_ripple_color)
        setBackColor(R.color.mtrl_btn_bg_color_selector)
        setTextColor(context.getColorCompat(R.color.colorWhite))

      }

      R.attr.PaymentButton -> {
        setRippleColorResource(R.color.mtrl_btn_ripple_color)
        setTextColor(ContextCompat.getColorStateList(context, R.color.mtrl_btn_text_color_selector))
      }

      R.attr.CancelButton -> {
        setRippleColorResource(R.color.mtrl_btn_stroke_ripple_color)
        setTextColor(ContextCompat.getColorStateList(context, R.color.mtrl_btn_stroke_text_color_selector))
        setStrokeColorResource(R.color.mtrl_btn_stroke_color_selector)
        // The stroke width is 5 raw pixels, not converted from dp.
        strokeWidth = 5
      }

      R.attr.SuccessButton -> {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.colorSuccessButtonBackground))
        else
          backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.colorSuccessButtonBackground))

        setTextColor(context.getColorCompat(R.color.colorSuccessButtonText))
      }

    }

  }

  /**
   * Resolves the resource to one colour, so the tint does not change with the button's state.
   */
  fun setBackColor(@ColorRes colorId: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getColorCompat(colorId))
  }

  companion object

}
