package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options whose anim block uses two resource ids, each set twice.
 */
object NavOptionsLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.anim {
            enter = 2130771997
            exit = 2130771998
            popEnter = 2130771997
            popExit = 2130771998
        }
    }
}
