package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout that lays its children out in a row (also when inflated from a layout). */
open class HorizontalLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    init {
        orientation = HORIZONTAL
    }
}
