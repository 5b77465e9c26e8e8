/*
 * A function type that also reports how many arguments it takes.
 */
package collections.util

internal interface FunctionWithArity<out R> : Function<R> {
	val arity: Int
}
