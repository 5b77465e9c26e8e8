package constraint

import androidx.constraintlayout.widget.ConstraintLayout

/** Sizes of a ConstraintLayout child. */
object ConstraintSize {
    /** A size set by the child's constraints (MATCH_CONSTRAINT, 0). */
    @JvmStatic
    fun matchConstraint(layout: ConstraintLayout): Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
}
