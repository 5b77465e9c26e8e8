package ir.mimelin.android.widget.bannerslider

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSButton

/** An outlined button with a label and an arrow after it, for "choose ..." rows. */
@SuppressLint("ViewConstructor")
class ArrowButton(context: Context, text: Int) : HSButton(context, R.attr.CancelButton, text) {
    init {
        setIconResource(R.drawable.ic_arrow_left_18)
        iconGravity = MaterialButton.ICON_GRAVITY_END
    }
}
