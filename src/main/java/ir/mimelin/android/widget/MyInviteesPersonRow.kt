/*
 * Builds one row of an invitee list in code. The row has a phone number at the top end, a date on
 * the start side centred on that line, a small second text under the phone, and an optional
 * divider. The init block creates each child with a generated id and adds them all, and only then
 * applies the constraints. setData fills the three texts and attaches or detaches the divider, and
 * setDateOrIdVisibility shows or hides the lower text.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils

class MyInviteesPersonRow(context: Context) : ConstraintLayout(context) {
    val phoneText: TextView
    val dateText: TextView
    val dateOrIdText: TextView
    private val dividerView: ImageView

    init {
        id = generateViewId()
        // The layout is fixed left-to-right, so START is always the left edge and END the right
        // edge, whatever the locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        dateOrIdText = HSTextView(context, R.font.title_font, 12f, R.color.my_invitees_person_row_text).apply {
            // Every child gets an id because ConstraintSet refers to views only by their ids.
            id = generateViewId()
            layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
        }
        addView(dateOrIdText)
        phoneText = TextView(context).apply {
            id = generateViewId()
            typeface = FontUtils.getMediumTypeface(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
            layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
        }
        addView(phoneText)
        dateText = TextView(context).apply {
            id = generateViewId()
            typeface = FontUtils.getRegularTypeface(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.my_invitees_person_row_text))
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
        }
        addView(dateText)
        dividerView = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParamsFactory.createFloatHeight(LayoutParamsFactory.fillParent(), 1f)
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_divider))
            scaleType = ImageView.ScaleType.FIT_XY
        }
        addView(dividerView)
        // This must come after the last addView. clone copies only the children already attached,
        // and applyTo only reaches views present in the layout.
        applyConstraints()
    }

    fun setData(phone: String, dateOrId: String = "", hasDivider: Boolean, date: String = "") {
        phoneText.text = phone
        dateOrIdText.text = dateOrId
        dateText.text = date
        // removeView does nothing when the divider is already detached. Re-adding is guarded by
        // the parent check because addView throws for a view that already has a parent. The
        // divider keeps its layout params while detached.
        if (!hasDivider) removeView(dividerView) else if (dividerView.parent == null) addView(dividerView)
    }

    fun setDateOrIdVisibility(status: Int) {
        // Expects View.VISIBLE, INVISIBLE or GONE. No other child is constrained to this text, so
        // hiding it does not move the phone or the date.
        dateOrIdText.visibility = status
    }

    private fun applyConstraints() {
        ConstraintSet().apply {
            clone(this@MyInviteesPersonRow)
            // Tying dateText's top and bottom to phoneText's top and bottom centres it vertically
            // on the phone line, even though the two texts use different sizes.
            connect(dateText.id, ConstraintSet.TOP, phoneText.id, ConstraintSet.TOP)
            connect(dateText.id, ConstraintSet.BOTTOM, phoneText.id, ConstraintSet.BOTTOM)
            connect(dateText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            setMargin(dateText.id, ConstraintSet.START, 16.dpToPxInt())
            connect(phoneText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(phoneText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            setMargin(phoneText.id, ConstraintSet.TOP, 16.dpToPxInt())
            setMargin(phoneText.id, ConstraintSet.END, 16.dpToPxInt())
            connect(dateOrIdText.id, ConstraintSet.TOP, phoneText.id, ConstraintSet.BOTTOM)
            connect(dateOrIdText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            setMargin(dateOrIdText.id, ConstraintSet.TOP, 4.dpToPxInt())
            setMargin(dateOrIdText.id, ConstraintSet.END, 16.dpToPxInt())
            applyTo(this@MyInviteesPersonRow)
        }
    }
}
