/*
 * Declares a one-argument callback; P1 is contravariant and R covariant.
 */
package app.functions

interface Callback1<in P1, out R> : kotlin.Function<R> {
	operator fun invoke(p1: P1): R
}
