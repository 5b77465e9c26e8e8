/*
 * Wraps a custom edit text in a constraint layout and places a clickable frame over it that starts
 * hidden. The frame is added after the edit text, so it is drawn on top. Once it is made visible,
 * it receives the touches on the field's area before the edit text beneath it.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ir.mimelin.android.widget.CustomEditText

import app.ui.ext.setGone as gone

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class TextFieldView(context: Context) : ConstraintLayout(context) {
    val editText = CustomEditText(context).apply { id = generateViewId() }
    val frame = FrameLayout(context).apply {
        isClickable = true
        id = generateViewId()
    }

    init {
        id = generateViewId()
        isClickable = true

        addView(
            editText,
            LayoutParams(matchParent, wrapContent)
        )
        // A size of 0 by 0 means match constraints, so the frame takes its size from the four
        // edges it is tied to below, not from its own params.
        addView(frame, LayoutParams(0, 0))
        frame.gone()

        // The hidden frame covers the edit text exactly
        ConstraintSet().run {
            clone(this@TextFieldView)
            connect(editText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(frame.id, ConstraintSet.TOP, editText.id, ConstraintSet.TOP)
            connect(frame.id, ConstraintSet.BOTTOM, editText.id, ConstraintSet.BOTTOM)
            connect(frame.id, ConstraintSet.START, editText.id, ConstraintSet.START)
            connect(frame.id, ConstraintSet.END, editText.id, ConstraintSet.END)
            applyTo(this@TextFieldView)
        }
    }
}
