/*
 * A shared no-argument callback that does nothing, for APIs that need one.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
