package constraint

import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.createLayoutParams as newLayoutParams

/** LayoutParams for a child of [layout] (app.layout's createLayoutParams, in the function form callers use). */
fun createLayoutParams(layout: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
    layout.newLayoutParams(width, height)
