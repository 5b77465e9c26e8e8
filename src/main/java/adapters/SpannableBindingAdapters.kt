package adapters

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Binding adapters that put text into a TextView keeping its spans.
 */
object SpannableBindingAdapters {
    @JvmStatic
    fun setText(textView: TextView, text: CharSequence?) {
        textView.setText(text, TextView.BufferType.SPANNABLE)
    }

    @JvmStatic
    fun setSpannableText(textView: TextView, text: String?) {
        setText(textView, text?.let { SpannableStringBuilder(it) })
    }
}
