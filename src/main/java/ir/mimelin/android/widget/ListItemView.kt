package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import listitem.InfoItem

/**
 * A selectable row: its title (android:text in a layout) with a radio button at the right edge.
 * The refund steps use rows of it as a single-choice list: each row reports its radio's checks
 * to [setOnRightRadioButtonOnCheckListener], and the screen unchecks the others.
 */
class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val radioButton = RadioButton(context)
    /** A trailing switch; a row has none unless one is added. */
    private var switchView: SwitchCompat? = null
    private var onRadioChecked: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = values.getText(0)
        values.recycle()
        titleView.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        radioButton.setOnCheckedChangeListener { _, checked -> onRadioChecked?.invoke(checked) }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(radioButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Called with the radio's new state each time it changes, by a tap or by the setters below. */
    fun setOnRightRadioButtonOnCheckListener(listener: (Boolean) -> Unit) {
        onRadioChecked = listener
    }

    fun setRadioChecked(checked: Boolean) {
        radioButton.isChecked = checked
    }

    fun isRadioChecked(): Boolean = radioButton.isChecked

    fun toggleRadio() {
        radioButton.isChecked = !radioButton.isChecked
    }

    fun hasSwitch(): Boolean = switchView != null

    fun setSwitchCheck(checked: Boolean) {
        switchView?.isChecked = checked
    }

    /** Gives the row its trailing switch in place of the radio (the ported-number row). */
    fun setupSwitch() {
        if (switchView != null) return
        removeView(radioButton)
        switchView = SwitchCompat(context).also { addView(it) }
    }

    val isChecked: Boolean get() = switchView?.isChecked ?: radioButton.isChecked

    fun toggle() = setSwitchCheck(!isChecked)

    fun setTitle(resId: Int) = titleView.setText(resId)

    /** Told when the row's action icon (at the left end) is tapped; the saved items delete by it. */
    var mLeftIconClickListener: OnLeftIconClickListener? = null

    interface OnLeftIconClickListener {
        fun onLeftIconClick()
    }

    /**
     * Shows an item row instead of the radio row: its icon, its title over its subtitle, and, when
     * it is clickable, the action icon that tells [mLeftIconClickListener].
     */
    fun bind(item: InfoItem) {
        removeAllViews()
        val icon = ImageView(context).apply {
            if (item.icon != 0) setImageResource(item.icon)
            if (item.iconBackground != 0) setBackgroundResource(item.iconBackground)
            item.iconTint?.let { setColorFilter(it) }
        }
        addView(icon, LayoutParams(40.dpToPxInt(), 40.dpToPxInt()))
        titleView.text = listOfNotNull(item.title, item.subtitle).joinToString("\n")
        if (item.textColor != 0) titleView.setTextColor(ContextCompat.getColor(context, item.textColor))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (item.clickable) addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_delete_24_new)
            setOnClickListener { mLeftIconClickListener?.onLeftIconClick() }
        })
    }
}
