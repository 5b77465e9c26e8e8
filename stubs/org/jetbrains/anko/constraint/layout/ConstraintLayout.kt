// Stand-in for Anko's ConstraintLayout DSL (not served): a real ConstraintLayout.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

inline fun Context.constraintLayout(init: ConstraintLayout.() -> Unit = {}): ConstraintLayout = ConstraintLayout(this).apply(init)
