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
    /** A trailing switch, on a row marked android:checkable="true" in its layout. */
    private var switchView: SwitchCompat? = null
    private var onRadioChecked: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.checkable))
        titleView.text = values.getText(0)
        // android:checkable makes an account row: true with a switch, false with nothing at the end.
        val accountRow = values.hasValue(1)
        val checkable = values.getBoolean(1, false)
        values.recycle()
        titleView.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        radioButton.setOnCheckedChangeListener { _, checked -> onRadioChecked?.invoke(checked) }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(radioButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        if (accountRow) radioButton.visibility = GONE
        if (checkable) switchView = SwitchCompat(context).also { it.isClickable = false; addView(it) }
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

    // The account rows (the others tab, the account menu): a title from a resource, a subtitle and
    // a badge beside it, a switch for the setting rows, and no radio where nothing is chosen.
    private val badgeView = TextView(context).also { it.visibility = GONE; addView(it, 1) }

    fun setSubTitle(subTitle: String) {
        titleView.text = "${titleView.text}\n$subTitle"
    }

    fun showBadge(text: String) {
        badgeView.text = text
        badgeView.visibility = VISIBLE
    }

    fun hideBadge() {
        badgeView.visibility = GONE
    }

    fun hideArrow() {
        radioButton.visibility = GONE
    }

    fun isSwitchChecked(): Boolean = switchView?.isChecked == true

    // A bill row (the second gas-bill screen): its title, its amount at the left edge, and its radio.
    var item: info.InfoItem? = null
    private val leftTextView by lazy { TextView(context).also { addView(it, 0) } }

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var leftText: CharSequence?
        get() = leftTextView.text
        set(value) { leftTextView.text = value }

    fun setLeftTextColor(color: Int?) {
        color?.let { leftTextView.setTextColor(it) }
    }

    fun setChecked(checked: Boolean) = setRadioChecked(checked)

    /** A row of a list of the user's items: its title (label or resource), second line and note. */
    fun bind(item: listitems.InfoItem) {
        radioButton.visibility = GONE
        val title = item.label ?: if (item.titleRes != 0) context.getString(item.titleRes) else null
        titleView.text = listOfNotNull(title, item.info, item.noteText?.takeIf { item.noteShown }).joinToString("\n")
    }
}
