package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.KeyListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A material text field with its own edit text ([mEditText]): hint by resource, input type, IME
 * action, key listener, filters and watchers set on the edit text, and its text read as a string.
 */
class HSTextInputLayout(context: Context) : TextInputLayout(context) {

    val mEditText = TextInputEditText(getContext())

    init {
        addView(mEditText)
    }

    val text: String
        get() = mEditText.text?.toString() ?: ""

    fun setText(value: String) = mEditText.setText(value)

    fun setupHelperText() {
        isHelperTextEnabled = true
    }

    /** Rounds the field's box corners to [radius] px. */
    fun styleInputBackground(radius: Int) {
        val r = radius.toFloat()
        setBoxCornerRadii(r, r, r, r)
    }

    fun setHintRes(res: Int) {
        hint = context.getString(res)
    }

    /** The forms' field look: an outlined box. */
    fun applyStyle() {
        boxBackgroundMode = BOX_BACKGROUND_OUTLINE
    }

    fun setSingleLine() {
        mEditText.isSingleLine = true
    }

    fun setHintTextColor(colorRes: Int) {
        defaultHintTextColor = ColorStateList.valueOf(context.getColor(colorRes))
    }

    fun setTextSize(size: Float) {
        mEditText.textSize = size
    }

    fun setTextTypeface(typeface: Typeface?) {
        mEditText.typeface = typeface
        setTypeface(typeface)
    }

    fun setTextGravity(gravity: Int) {
        mEditText.gravity = gravity
    }

    fun setInputType(type: Int) {
        mEditText.inputType = type
    }

    fun setImeOption(option: Int) {
        mEditText.imeOptions = option
    }

    fun setKeyListener(listener: KeyListener) {
        mEditText.keyListener = listener
    }

    fun setFilters(filters: Array<InputFilter>) {
        mEditText.filters = filters
    }

    fun addWatcher(watcher: TextWatcher) = mEditText.addTextChangedListener(watcher)

    fun addTextWatcher(watcher: TextWatcher) = addWatcher(watcher)

    /** [applyStyle] under the name the Tosan form calls. */
    fun updateStyle() = applyStyle()

    /** Tells [listener] the text after each change. */
    fun setOnTextChangedListener(listener: (String) -> Unit) = addWatcher(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = listener(s?.toString() ?: "")
    })
}
