/*
 * Builds a scrolling form with a two-sided toggle, a description line, an input field and an
 * action button, stacked in a vertical LinearLayout. Each control is a public property, so the
 * owning code fills in the description, reads the input and enables the button, which starts
 * disabled. The toggle is wrapped in a FrameLayout so that its own gravity and margins apply.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import display.DisplayUtils
import styling.setPaddingHorizontal
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils
import app.ui.ext.getDimen
import app.ui.ext.getStringRes

class FragmentInquire(context: Context) : ScrollView(context) {
    val customToggle: CustomToggleView = CustomToggleView(context, R.color.bgToggleWhite, R.color.bgToggleTrack).apply {
        setRightIcon(R.drawable.ic_truck)
        setRightTitle(getStringRes(R.string.intercity))
        setLeftIcon(R.drawable.ic_box)
        setLeftTitle(getStringRes(R.string.city))
        (layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMargins(36.dpToPxInt(), 24.dpToPxInt(), 36.dpToPxInt(), 0.dpToPxInt())
        }
        setImageDrawableBackground()
    }

    val tvDescription: TextView = HSTextView(context, R.font.shabnam_bold, textColor = R.color.textLight)

    val etCar: CustomEditText = CustomEditText(context)

    /**
     * Wrapping the context applies the Cars_Custom theme to the button; passing null attrs and 0
     * means no XML attributes and no default style attribute are read.
     */
    val btn: MaterialButton = MaterialButton(ContextThemeWrapper(context, R.style.Cars_Custom), null, 0).apply {
        text = getStringRes(R.string.inquire)
        setPaddingHorizontal(16.dpToPxInt())
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorSecondary)
        gravity = Gravity.CENTER
        // The button stays disabled until the owning code enables it.
        isEnabled = false
        setTextColor(getDimen(R.color.bgToggleWhite))
        cornerRadius = 25.dpToPxInt()
        typeface = FontUtils.getTypeface(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    init {
        val plNlVerticalLl = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            addView(FrameLayout(context).apply {
                addView(customToggle)
            }, LayoutParamsFactory.createLinear(DisplayUtils.wrapContentWidth(), DisplayUtils.wrapContentHeight(), Gravity.CENTER))
            // These three rows use the same factory call and differ only in the middle margin
            // value: 16, 24 and 28.
            addView(
                tvDescription, LayoutParamsFactory.createLinearWithMargins(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_HORIZONTAL,
                    16, 16, 16
                )
            )
            addView(
                etCar, LayoutParamsFactory.createLinearWithMargins(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_HORIZONTAL,
                    16, 24, 16
                )
            )
            addView(
                btn, LayoutParamsFactory.createLinearWithMargins(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_HORIZONTAL,
                    16, 28, 16
                )
            )
        }
        // A ScrollView takes only one direct child, so every row goes into this LinearLayout.
        addView(
            plNlVerticalLl, LayoutParamsFactory.createFrame(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )
    }
}
