/*
 * Builds a row of fixed height with a title and a checkbox packed to the right edge. The whole
 * row, not the box, takes touches. Callers set the title and mirror the checked state through the
 * setters.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.ext.setSelectableItemBackground
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory.horizontalParams
import app.bill.LayoutParamsFactory.wrapContent

class CheckableListItemView(context: Context) : LinearLayout(context) {

    val titleView: HSTextView
    val checkBox: AppCompatCheckBox

    init {
        this.orientation = HORIZONTAL
        setSelectableItemBackground()
        // Right gravity packs the children against the right edge in the order added, so the
        // checkbox ends up outermost. The margins leave 24dp after the title and 16dp after the
        // box.
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        titleView = HSTextView(context, R.font.iransans_mobile_medium, 14f, R.color.text_format_second)
        checkBox =  AppCompatCheckBox(context).apply {
            // Turning off clicks on the box leaves touches to the row and its selectable
            // background. The box only shows the state passed to setChecked.
            isClickable = false
        }
        addView(
            titleView,
            horizontalParams(
                wrapContent(),
                wrapContent()
            ).apply {
                rightMargin = dpToPxInt(24)
            })

        addView(
            checkBox,
            horizontalParams(
                wrapContent(),
                wrapContent()
            ).apply {
                rightMargin = dpToPxInt(16)
            })
    }

    fun setChecked(value: Boolean) {
        // The method returns early when the box already shows the value, so the box is written
        // only on a real change.
        if (value == checkBox.isChecked) return
        checkBox.isChecked = value
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitle(title: Int) {
        setTitle(context.getString(title))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width follows the parent, but the height is forced to exactly 48dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dpToPxInt(48), MeasureSpec.EXACTLY))
    }
}
