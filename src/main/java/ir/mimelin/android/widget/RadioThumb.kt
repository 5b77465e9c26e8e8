package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.model.RadioThumbModel
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/** One choice of a radio group: a radio, its label and an optional price, in a row. */
class RadioThumb @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val radio = AppCompatRadioButton(context).apply { isClickable = false }
    private val titleView = TextView(context)
    private val priceView = TextView(context)
    /** The radio's tint off a fill: the theme's, as AppCompat tints its radio. */
    private val radioTint = CompoundButtonCompat.getButtonTintList(radio)
        ?: AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_btn_checkable)
    private val wordColors = titleView.textColors
    /** The fill a caller gives (0 for none), and the one drawn while checked: the primary colour unless given. */
    private var fill = 0
    private var selectedFill = ContextCompat.getColor(context, R.color.colorPrimary)

    var item: RadioThumbModel? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // In a list, which gives no params of its own, each choice stands 4 dp clear of the next.
        layoutParams = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { setMargins(4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt()) }
        addView(radio)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(priceView)
    }

    fun bind(model: RadioThumbModel) {
        item = model
        titleView.text = model.displayText.ifEmpty { model.title }
        priceView.text = model.displayPrice
        priceView.visibility = if (model.displayPrice.isEmpty()) GONE else VISIBLE
        fill = if (model.bgColorRes != 0) ContextCompat.getColor(context, model.bgColorRes) else 0
        setChecked(model.checked)
    }

    fun setItem(model: RadioThumbModel) = bind(model)

    fun isChecked() = radio.isChecked

    /** A checked choice is drawn on the selected fill, another on its own; on a fill the words and the radio are white. */
    fun setChecked(checked: Boolean) {
        radio.isChecked = checked
        item?.checked = checked
        val ground = if (checked) selectedFill else fill
        setBackgroundColor(ground)
        listOf(titleView, priceView).forEach { if (ground != 0) it.setTextColor(Color.WHITE) else it.setTextColor(wordColors) }
        CompoundButtonCompat.setButtonTintList(radio, if (ground != 0) ColorStateList.valueOf(Color.WHITE) else radioTint)
    }

    fun setActive(active: Boolean) = setChecked(active)

    fun setSelectedState(selected: Boolean) {
        isSelected = selected
        setChecked(selected)
    }

    fun showRadio() {
        radio.visibility = VISIBLE
    }

    fun hideRadio() {
        radio.visibility = GONE
    }

    /** Marks the choice as missing (the radio in the error colour) until clearError(). */
    fun showError() {
        CompoundButtonCompat.setButtonTintList(radio, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorError)))
    }

    fun clearError() = setChecked(radio.isChecked)

    /** The background colour (a colour value) of this choice while it is checked. */
    fun setSelectedBackgroundColor(color: Int) {
        selectedFill = color
        setChecked(radio.isChecked)
    }
}
