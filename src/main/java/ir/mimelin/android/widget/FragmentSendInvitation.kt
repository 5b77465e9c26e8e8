/*
 * Builds the invitation form screen entirely in code. The root is a vertical LinearLayout holding
 * an app bar, a divider and a scroll view. The scroll view's inner column stacks a title, a
 * subtitle, a picker field that cannot be typed into, a multi-line invitation field, an SMS
 * checkbox and an accept button. Every child is created in init and most are exposed as public
 * vals, so a caller attaches listeners, fills the picker and reads the entered text. The accept
 * button starts disabled and grey, and setAcceptEnabled switches its enabled flag and background
 * together.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.AppBarView
import app.ui.createAppBar
import app.ui.createDivider
import extensions.resolveColor
import com.google.android.material.textfield.TextInputLayout
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils
import splitties.resources.color
import app.ui.ext.getDividerHeight
import app.ui.ext.getStringRes as stringRes

class FragmentSendInvitation(context: Context) : LinearLayout(context) {

  /**
   * Declared lateinit but assigned unconditionally near the end of init, so it is always set once
   * the constructor returns and setAppBarTitle can be called right away.
   */
  lateinit var appBarUi: AppBarView
  private val title: TextView
  private val subtitle: TextView
  val edtChooseId: AutoCompleteTextView
  private val txtInputLayoutChooseId: TextInputLayout
  val edtInvitation: EditText
  val txtInputLayoutInvitation: TextInputLayout
  val cbSendSms: CheckBox
  val btnAccept: HSButton

  /**
   * Holds an empty string until a caller assigns it; nothing in this class reads or writes it
   * after initialisation.
   */
  var idSelected = ""

  /**
   * The order of the addView calls fixes the vertical order. Inside the scroll column it is title,
   * subtitle, picker, invitation field, checkbox, button; the outer column is app bar, divider,
   * scroll view.
   */
  init {
    orientation = VERTICAL
    val scrollView = ScrollView(context).apply {
      isVerticalScrollBarEnabled = false
    }
    val rl = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL

      title = HSTextView(context, R.font.font_selected, 16f, R.color.colorBlack).apply {
        text = stringRes(R.string.inviteObB)
        isFocusable = true
      }

      subtitle = HSTextView(context, R.font.font_regular, 14f, R.color.colorGray700).apply {
        text = stringRes(R.string.inviteDescB)
      }

      // The picker box uses outline mode with a transparent fill and stroke colours from the
      // color_check_state state list. The ?.let skips the stroke colours when getColorStateList
      // returns null, leaving the Material default.
      txtInputLayoutChooseId = TextInputLayout(context).apply {
        hint = stringRes(R.string.terminal)
        isExpandedHintEnabled = false

        setBoxBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent))
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        ContextCompat.getColorStateList(context, R.color.color_check_state)?.let {
          setBoxStrokeColorStateList(it)
        }
        // Stroke width is density times one, truncated to an int: a density of 2.75 gives 2 px and
        // 1.0 gives 1 px. Focused and unfocused widths are equal, so the border does not thicken
        // on focus.
        boxStrokeWidth = (this.context.resources.displayMetrics.density * 1).toInt()
        boxStrokeWidthFocused = (this.context.resources.displayMetrics.density * 1).toInt()
        gravity = Gravity.RIGHT
        typeface = FontUtils.getRegularFont(context)
        setBoxCornerRadiiResources(
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round
        )

        // The text view sets InputType.TYPE_NULL, so the soft keyboard cannot enter text. Its
        // content changes only through code or the AutoCompleteTextView dropdown.
        edtChooseId = AutoCompleteTextView(this.context).apply {
          textAlignment = View.TEXT_ALIGNMENT_CENTER
          textAlignment = View.TEXT_ALIGNMENT_CENTER
          setHintTextColor(color(R.color.colorHint))
          setTextColor(this.context.resolveColor(R.color.colorBlack))
          typeface = FontUtils.getRegularFont(context)
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
          inputType = InputType.TYPE_NULL
          // The arrow drawable goes in the left compound slot, and 10dp of left padding keeps it
          // near that edge while the centred text gets 20dp on the right.
          setPadding(10.dpToPxInt(), 0, 20.dpToPxInt(), 0)
          setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_green),
            null,
            null,
            null
          )
        }
        addView(edtChooseId, LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), 56))
      }

      // This box has the same outline styling as the picker. Disabling the expanded hint keeps the
      // layout's label collapsed above the box, so it does not sit on top of the EditText's own
      // hint set below.
      txtInputLayoutInvitation = TextInputLayout(context).apply {
        hint = stringRes(R.string.inviteObB)
        isExpandedHintEnabled = false

        gravity = Gravity.RIGHT

        setBoxBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent))
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        ContextCompat.getColorStateList(context, R.color.color_check_state)?.let {
          setBoxStrokeColorStateList(it)
        }
        typeface = FontUtils.getRegularFont(context)
        setBoxCornerRadiiResources(
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round,
          R.dimen.rounded_box_input_round
        )
        boxStrokeWidth = (this.context.resources.displayMetrics.density * 1).toInt()
        boxStrokeWidthFocused = (1 * this.context.resources.displayMetrics.density).toInt()
        edtInvitation = EditText(this.context).apply {
          hint = stringRes(R.string.invitationTextHint)
          setHintTextColor(color(R.color.colorHint))
          setTextColor(this.context.resolveColor(R.color.colorBlack))
          // Gravity TOP makes multi-line text start at the top of the box rather than the vertical
          // centre. minWidth is in pixels, not dp.
          gravity = Gravity.TOP
          typeface = FontUtils.getRegularFont(context)
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
          minWidth = 100
          setPadding(10.dpToPxInt(), 10.dpToPxInt(), 20.dpToPxInt(), 10.dpToPxInt())
        }
        addView(
          edtInvitation,
          LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
      }

      // Right-to-left layout direction puts the check box on the right of its label, matching the
      // right-aligned title. The button tint is set only on API 21 and above.
      cbSendSms = CheckBox(context).apply {
        text = stringRes(R.string.sendSMS)
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setTextColor(this.context.resolveColor(R.color.colorGray700))
        typeface = ResourcesCompat.getFont(context, R.font.font_light)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt())
        if (Build.VERSION.SDK_INT >= 21) buttonTintList =
          ContextCompat.getColorStateList(context, R.color.colorBlue600)
      }

      // HSButton's applyStyle has already set a background tint for InvitationButton. The grey
      // background resource and isEnabled = false here give the initial look, which
      // setAcceptEnabled later swaps.
      btnAccept = HSButton(context, R.attr.InvitationButton, R.string.invite).apply {
        setBackgroundResource(R.color.colorGray300)
        // Keeps the horizontal padding HSButton took from R.dimen.inner_all and only raises the
        // vertical padding to 16dp.
        setPadding(paddingLeft, 16.dpToPxInt(), paddingRight, 16.dpToPxInt())
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontUtils.getBoldFont(context)
        isEnabled = false
      }

      addView(
        title,
        LayoutParamsFactory.createMarginParams(
          LayoutParamsFactory.matchParent(),
          LayoutParamsFactory.wrapContent(),
          gravity = Gravity.RIGHT,
          topMargin = 20,
          rightMargin = 16
        )
      )
      addView(
        subtitle,
        LayoutParamsFactory.createMarginParams(
          LayoutParamsFactory.matchParent(),
          LayoutParamsFactory.matchParent(),
          gravity = Gravity.NO_GRAVITY,
          leftMargin = 12,
          topMargin = 8,
          rightMargin = 16
        )
      )
      addView(
        txtInputLayoutChooseId,
        LayoutParamsFactory.createMarginParams(
          LayoutParamsFactory.matchParent(),
          LayoutParamsFactory.wrapContent(),
          gravity = Gravity.NO_GRAVITY,
          leftMargin = 24,
          topMargin = 40,
          rightMargin = 24
        )
      )
      addView(
        txtInputLayoutInvitation,
        LayoutParamsFactory.createMarginParams(
          LayoutParamsFactory.matchParent(),
          LayoutParamsFactory.wrapContent(),
          gravity = Gravity.NO_GRAVITY,
          leftMargin = 24,
          topMargin = 40,
          rightMargin = 24
        )
      )
      addView(
        cbSendSms,
        LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
      )
      addView(
        btnAccept,
        LayoutParamsFactory.createMarginParams(
          LayoutParamsFactory.matchParent(),
          LayoutParamsFactory.wrapContent(),
          gravity = Gravity.NO_GRAVITY,
          leftMargin = 16,
          topMargin = 40,
          rightMargin = 16,
          bottomMargin = 32
        )
      )
    }
    // The content column is wrap-content in height, so the scroll view scrolls only when the form
    // is taller than the space left below the app bar.
    scrollView.addView(rl, ViewGroup.LayoutParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()))
    // The app bar starts with the iran_cells title; setAppBarTitle replaces it later.
    appBarUi = context.createAppBar(R.string.iran_cells)

    addView(
      appBarUi.rootView,
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
    addView(
      context.createDivider(),
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight())
    )
    addView(
      scrollView,
      LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
    )
  }

  fun setAppBarTitle(@StringRes title: Int) {
    appBarUi.setTitle(stringRes(title))
  }

  /**
   * The background is a plain colour resource, not a state list, so it does not follow isEnabled
   * by itself. Both must be changed here together to keep the look and the clickable state in
   * step.
   */
  fun setAcceptEnabled(enabled: Boolean) {
    if (enabled) {
      btnAccept.isEnabled = true
      btnAccept.setBackgroundResource(R.color.colorMainAction)
    } else {
      btnAccept.isEnabled = false
      btnAccept.setBackgroundResource(R.color.colorGray300)
    }
  }

}
