/*
 * Describes something that can be invoked with any number of arguments and can report its name.
 */
package app.functions2

interface Invocable<out R> {

	fun invoke(vararg args: Any): R

	fun getName(): String
}
