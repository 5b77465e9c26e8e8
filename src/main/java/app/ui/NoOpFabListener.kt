/*
 * A shared floating action button callback that ignores the button and number it receives.
 */
package app.ui

import com.google.android.material.floatingactionbutton.FloatingActionButton

object NoOpFabListener : ((FloatingActionButton, Int) -> Unit) {

    private fun noOp(fab: FloatingActionButton, i: Int) = Unit

    override operator fun invoke(fab: FloatingActionButton, i: Int) = noOp(fab, i)
}
