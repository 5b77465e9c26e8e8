/*
 * Declares a zero-argument callback type whose invoke operator returns R.
 */
package app.functions

interface Callback0<out R> : kotlin.Function<R> {
	operator fun invoke(): R
}
