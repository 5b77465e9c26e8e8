package app.layout

import androidx.constraintlayout.widget.ConstraintLayout

/** [createLayoutParams] in the call form that names the parent first. */
@JvmName("createLayoutParamsFor")
fun createLayoutParams(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
    parent.createLayoutParams(width, height)
