/*
 * A frame around one numeric edit box whose length filter caps the code at CODE_LENGTH digits. A
 * text watcher calls the completion callback whenever the text reaches that length, and text reads
 * the digits back. Focus requests on the frame go to the inner box.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/** The field for a sent code (5 digits): tells [setOnCompleteListener] once the code is whole. */
class VerifyCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Number keyboard, centred and spaced digits; the length filter also cuts pasted or set text
     * down to 5 digits.
     */
    private val input = AppCompatEditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        letterSpacing = 0.5f
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
    }
    private var onComplete: (() -> Unit)? = null

    val text: String get() = input.text.toString()

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This fires each time the length reaches exactly 5, so deleting one digit and
                // typing it again calls the callback again.
                if (s?.length == CODE_LENGTH) onComplete?.invoke()
            }
        })
    }

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /**
     * View.requestFocus() without arguments ends up in this overload, so focusing the frame
     * focuses the edit box.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean = input.requestFocus(direction, previouslyFocusedRect)

    companion object {
        // The filter's limit and the completion check share this value, so changing it changes
        // both.
        const val CODE_LENGTH = 5
    }
}
