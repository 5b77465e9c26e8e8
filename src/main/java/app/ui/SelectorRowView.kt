/*
 * Builds a selector section in code: a small caption, a rounded row showing the selected value
 * beside an icon, and two outlined buttons side by side below it. The value text view also serves
 * as the title view that ActionsHolder requires, so setting the title changes the value the row
 * shows. All views are created in the init block and then placed into one ConstraintLayout that
 * becomes the root. The order of creation matters, because the row and the constraint layout refer
 * to views made earlier.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R.attr
import splitties.views.backgroundResource
import splitties.views.centerText

class SelectorRowView(ctx: Context) : ActionsHolder {
  override val ctx = ctx
  /**
   * Holds the same context as ctx and is used only to build the two buttons.
   */
  val contextHelper = ctx

  /**
   * Returns the same instance as valueView rather than a separate view, so there is no distinct
   * title widget.
   */
  override val titleView: TextView
    get() = valueView
  val label:TextView
  override val iconView: ImageView
  val valueView:TextView
  val row:LinearLayout
  override val secondaryButton: MaterialButton
  override val primaryButton: MaterialButton
  override val root:ConstraintLayout

  init {
    label=ctx.textView {
      textSize=12f
      setTextColor(color(R.color.details_text))
      // Appends a space and a colon to the localized caption, so a string X is shown as "X :".
      text= String.format("%s :", context.getString(R.string.selector_value))
    }
    iconView = ctx.imageView()
    valueView= ctx.textView {
      centerText()
      setSingleLine()
      typeface = FontUtils.customFont(context)
      textSize=16f
      setTextColor(color(R.color.details_text))

    }

    // valueView must be assigned before this point because titleView reads it; if the row were
    // built earlier, the getter would give it an unset view.
    row = ctx.horizontalLayout {
      backgroundResource = R.drawable.selector_row_background
      add(titleView, lParams {
        // Zero width with weight 1 lets the value text take all the width left over by the 24dp
        // icon and its 16dp end margin.
        width=0
        height=matchParent
        weight= 1f
        gravity=Gravity.CENTER
        horizontalMargin = dip(8)
      })
      add(iconView, lParams {
        width=dip(24)
        height=dip(24)
        endMargin= dip(16)
        gravity= Gravity.CENTER_VERTICAL
      })
    }

    // The third argument is used as the default style attribute, which gives the outlined icon
    // button look; the stroke, icon and text colours set below are applied on top of it.
    secondaryButton=MaterialButton(contextHelper.wrapCtxIfNeeded(0),null,attr.Widget_MaterialComponents_Button_OutlinedButton_Icon).apply {
      id=View.NO_ID
      id=R.id.front_more
      typeface = FontUtils.customFont(context)
      textSize=14f
      setText(R.string.reset)
      setIconTintResource(R.color.backgroundColor)
      setIconResource(R.drawable.ic_update_white_24dp)
      iconGravity=MaterialButton.ICON_GRAVITY_TEXT_START
      iconPadding= dip(8)
      insetTop=0
      insetBottom=0
      cornerRadius= dip(25)
      setTextColor(color(R.color.backgroundColor))
      setStrokeColorResource(R.color.lighter_gray)
    }
    primaryButton=MaterialButton(contextHelper.wrapCtxIfNeeded(0),null,attr.Widget_MaterialComponents_Button_OutlinedButton_Icon).apply {
      id=View.NO_ID
      id=R.id.front_reset
      typeface = FontUtils.customFont(context)
      setIconTintResource(R.color.main)
      textSize=14f
      setText(R.string.accept)
      setIconResource(R.drawable.ic_auto_continue)
      iconGravity=MaterialButton.ICON_GRAVITY_TEXT_START
      iconPadding= dip(8)
      insetTop=0
      insetBottom=0
      cornerRadius= dip(25)
      setTextColor(color(R.color.main))
      setStrokeColorResource(R.color.lighter_gray)
    }

    root=ctx.constraintLayout{
      add(label, lParams{
          width=wrapContent
          height=wrapContent
          topOfParent()
          startOfParent(dip(16))
        })
      add(row, lParams{
        width=matchParent
        height=dip(49)
        // Sits 8dp below the caption with a fixed 49dp height.
        topToBottomOf(label, dip(8))
      })
      // Both buttons use matchConstraints and are constrained to each other, so they form a
      // horizontal chain that splits the width evenly, with the two 8dp margins making a 16dp gap
      // between them.
      add(secondaryButton, lParams{
        width= matchConstraints
        height= dip(44)
        startOfParent()
        endToStartOf(primaryButton, dip(8))
        topToBottomOf(row, dip(24))
      })
      add(primaryButton, lParams{
        width= matchConstraints
        // The height follows the secondary button's top and bottom, so both buttons stay 44dp
        // tall.
        height= matchConstraints
        endOfParent()
        startToEndOf(secondaryButton, dip(8))
        topToTopOf(secondaryButton)
        bottomToBottomOf(secondaryButton)
      })
    }
  }
}
