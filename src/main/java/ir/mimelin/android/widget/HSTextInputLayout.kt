package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.KeyListener
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A Material text field with its edit text (mEditText), set up by the calls the forms make. */
class HSTextInputLayout(context: Context) : TextInputLayout(context) {

    val mEditText = TextInputEditText(getContext())

    init {
        addView(mEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    val text: String get() = mEditText.text?.toString() ?: ""

    fun setText(text: CharSequence?) = mEditText.setText(text)

    fun setHintRes(hintRes: Int) {
        hint = context.getString(hintRes)
    }

    fun setInputType(type: Int) {
        mEditText.inputType = type
    }

    fun setImeOption(imeOptions: Int) {
        mEditText.imeOptions = imeOptions
    }

    fun setKeyListener(keyListener: KeyListener) {
        mEditText.keyListener = keyListener
    }

    fun setFilters(filters: Array<InputFilter>) {
        mEditText.filters = filters
    }

    fun addTextWatcher(watcher: TextWatcher) = mEditText.addTextChangedListener(watcher)

    fun setSingleLine() = mEditText.setSingleLine()

    fun setHintTextColor(colorRes: Int) {
        mEditText.setHintTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setTextSize(sizeSp: Float) = mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)

    fun setTextTypeface(typeface: Typeface?) {
        mEditText.typeface = typeface
    }

    fun setTextGravity(gravity: Int) {
        mEditText.gravity = gravity
    }

    /** Shows an error under the field until the text changes. */
    fun setError(message: String) {
        error = message
    }

    /** Keeps the field's error shown only while there is one (the frame reserves no room otherwise). */
    fun updateStyle() {
        isErrorEnabled = false
        mEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                error = null
                isErrorEnabled = false
            }
        })
    }
}
