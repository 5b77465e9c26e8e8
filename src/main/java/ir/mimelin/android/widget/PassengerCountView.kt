package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/**
 * One age group's row of the flight search: its icon, title and age range, and the count of its
 * passengers between a minus and a plus button. The screen keeps the count; the row shows it.
 */
class PassengerCountView(context: Context) : LinearLayout(context) {

    interface OnButtonClickListener {
        fun onMinusClick()
        fun onPlusClick()
    }

    private val iconView = ImageView(context)
    private val titleView = HSTextView(context, R.font.iran_yekan_bold, 14f, R.color.text_primary)
    private val subtitleView = HSTextView(context, R.font.iran_yekan_light, 12f, R.color.text_secondary)
    private val countView = HSTextView(context, R.font.iran_yekan_bold, 16f, R.color.text_primary).apply {
        gravity = Gravity.CENTER
    }
    private val minusButton = button("-")
    private val plusButton = button("+")
    private var listener: OnButtonClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = dpToPxInt(48)
        addView(iconView, LayoutParams(dpToPxInt(24), dpToPxInt(24)).apply { marginEnd = dpToPxInt(8) })
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusButton, LayoutParams(size, size))
        addView(countView, LayoutParams(size, size))
        addView(minusButton, LayoutParams(size, size))
        minusButton.setOnClickListener { listener?.onMinusClick() }
        plusButton.setOnClickListener { listener?.onPlusClick() }
    }

    private fun button(label: String) = TextView(context).apply {
        text = label
        textSize = 20f
        gravity = Gravity.CENTER
    }

    fun setValues(title: String, subtitle: String, iconRes: Int) {
        titleView.text = title
        subtitleView.text = subtitle
        iconView.setImageResource(iconRes)
    }

    /** Shows [count]; the minus button dims at [min], the fewest the group may have. */
    fun setCount(count: Int, min: Int = 0) {
        countView.text = count.toString()
        minusButton.alpha = if (count > min) 1f else 0.4f
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }
}
