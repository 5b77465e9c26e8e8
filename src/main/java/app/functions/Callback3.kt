/*
 * Declares a three-argument callback whose invoke operator returns R.
 */
package app.functions

interface Callback3<in P1, in P2, in P3, out R> : kotlin.Function<R> {
	operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
