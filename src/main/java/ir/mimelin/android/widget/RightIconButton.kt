package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** A text button with an icon on its right, the two in the colours [setValues] gives. */
class RightIconButton(context: Context) : MaterialButton(context, null, R.attr.borderlessButtonStyle) {

    fun setValues(iconRes: Int, text: String, iconColorRes: Int, textColorRes: Int) {
        this.text = text
        setIconResource(iconRes)
        iconGravity = ICON_GRAVITY_END
        iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, iconColorRes))
        setTextColor(ContextCompat.getColor(context, textColorRes))
    }
}
