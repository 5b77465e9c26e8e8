/*
 * Builds the SeekBarRow strip in code: an action button, a seek bar that takes the spare width,
 * and a bordered value label sit in one horizontal LinearLayout. That layout becomes the root and
 * carries the shared container id.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.seekBar
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.centerText

class SliderRow(ctx: Context):SeekBarRow{
  override val ctx: Context=ctx
      override val seekBar: SeekBar
      override val actionButton: MaterialButton
      override val label:TextView
      override val root:LinearLayout

  init {
    seekBar=ctx.seekBar(theme = R.style.Widget_Material3_LabelMedium)
    actionButton=createUnelevatedIconButton(R.drawable.ic_slider_action, R.color.slider_action_tint, dpToPx(16), id = R.id.seek_bar_button)
    label=ctx.textView{
      setBackgroundResource(R.drawable.border)
      // Each of the two setPadding calls changes one side and keeps the others, which gives 8dp
      // padding on the left and right while keeping the existing top and bottom values.
      setPadding(dip(8),paddingTop,paddingRight,paddingBottom)
      centerText()
      setPadding(paddingLeft,paddingTop,dip(8),paddingBottom)
    }
    root= ctx.horizontalLayout {
      id = containerId
      setBackgroundResource(R.drawable.flat_rounded_gray_button)

      // These params are built but never applied to the container.
      lParams {
        height = dip(48)
        width = matchParent
      }
      // Forces left-to-right order, so the button stays on the left and the label on the right
      // even under a right-to-left locale.
      layoutDirection = View.LAYOUT_DIRECTION_LTR
      add(actionButton, lParams {
        width = dip(32)
        height = dip(32)
        marginStart = dip(12)
        gravity = Gravity.CENTER_VERTICAL
      })
      add(seekBar, lParams {
        // Zero width with weight 1 lets the seek bar fill whatever the 32dp button, the 52dp label
        // and their margins leave.
        width = 0
        height = wrapContent
        weight = 1f
        startMargin = dip(12)
        endMargin=dip(6)
        gravity = Gravity.CENTER_VERTICAL
      })
      add(label, lParams(width = dip(52), height = wrapContent) {
        endMargin = dip(12)
        gravity = Gravity.CENTER_VERTICAL
      })
    }
  }
}
