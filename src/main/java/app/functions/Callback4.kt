/*
 * Declares a four-argument callback whose invoke operator returns R.
 */
package app.functions

interface Callback4<in P1, in P2, in P3, in P4, out R> : kotlin.Function<R> {
	operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
