package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.StatusBinding

/**
 * A row button with a title between arrow icons (layout item_arrow_button, bound by StatusBinding);
 * the title comes from android:text.
 */
class ItemArrowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: StatusBinding = StatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        binding.setTitle(a.getString(0))
        a.recycle()
    }
}
