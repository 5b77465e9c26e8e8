/*
 * Declares a two-argument callback whose invoke operator returns R.
 */
package app.functions

interface Callback2<in P1, in P2, out R> : kotlin.Function<R> {
	operator fun invoke(p1: P1, p2: P2): R
}
