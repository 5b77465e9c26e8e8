/*
 * Adds assignment of a value to a target on top of read access, plus sessions that take a target
 * and a value.
 */
package app.functions2

import app.functions.Callback2

interface MutableAccessor<T, V> : ReadableAccessor<T, V>, Accessible<V> {

	fun assign(target: T, value: V)

	interface Session<T, V> : NamedInvocable<Unit>, Callback2<T, V, Unit>

	fun newSession(): Session<T, V>
}
