package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options whose anim block uses two resource ids, each set twice.
 */
object NavOptionsLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.anim {
            e(2130771997)
            g(2130771998)
            f(2130771997)
            h(2130771998)
        }
    }
}
