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
 * or [sizeSp], the colour [color] or [colorRes], and the font [fontRes]. Each one gets an id of its
 * own, which the code-built cells' ConstraintSets need.
 */
open class HSTextView @JvmOverloads constructor(
    context: Context?,
    font: Int = 0,
    textSize: Float = 0f,
    textColor: Int = 0,
    fontSize: Float = textSize,
    color: Int = textColor,
    fontRes: Int = font,
    sizeSp: Float = fontSize,
    colorRes: Int = color
) : AppCompatTextView(context!!) {

    init {
        id = generateViewId()
        if (fontRes != 0) {
            if (resources.getResourceTypeName(fontRes) == "font") {
                typeface = ResourcesCompat.getFont(getContext(), fontRes)
            } else {
                TextViewCompat.setTextAppearance(this, fontRes)
            }
        }
        if (sizeSp > 0f) setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (colorRes != 0) setTextColor(ContextCompat.getColor(getContext(), colorRes))
    }

    /** Shows [drawableRes] on the right of the text. */
    fun setRightDrawable(drawableRes: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}
