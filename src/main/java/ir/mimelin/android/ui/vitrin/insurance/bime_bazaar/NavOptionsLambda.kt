/*
 * A navigation-options block shared by navigate calls that gives each step the same enter and exit
 * animations.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import ir.mimelin.android.R
import androidx.navigation.NavOptionsBuilder

object NavOptionsLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.anim {
            enter = R.anim.nav_step_enter
            exit = R.anim.nav_step_exit
            // Going back reuses the forward animations.
            popEnter = R.anim.nav_step_enter
            popExit = R.anim.nav_step_exit
        }
    }
}
