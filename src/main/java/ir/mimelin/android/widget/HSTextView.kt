package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * The app's text view built in code: [font] is a font resource (or a text style), [textSize] is in
 * sp, [textColor] a colour resource; 0 leaves the default. Callers also name the size [fontSize]
 * and the colour [color].
 */
open class HSTextView @JvmOverloads constructor(
    context: Context?,
    font: Int = 0,
    textSize: Float = 0f,
    textColor: Int = 0,
    fontSize: Float = textSize,
    color: Int = textColor
) : AppCompatTextView(context!!) {

    init {
        if (font != 0) {
            if (resources.getResourceTypeName(font) == "font") {
                typeface = ResourcesCompat.getFont(getContext(), font)
            } else {
                TextViewCompat.setTextAppearance(this, font)
            }
        }
        if (fontSize > 0f) setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        if (color != 0) setTextColor(ContextCompat.getColor(getContext(), color))
    }

    /** Shows [drawableRes] on the right of the text. */
    fun setRightDrawable(drawableRes: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}
