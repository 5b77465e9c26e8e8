package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** A text button with an arrow pointing left (onward in the app's right-to-left layout) after its label. */
@SuppressLint("ViewConstructor")
class LeftArrowButton(context: Context) : HSButton(context, R.attr.PaymentButton, 0) {
    init {
        setIconResource(R.drawable.ic_arrow_left_18)
        iconGravity = MaterialButton.ICON_GRAVITY_END
    }
}
