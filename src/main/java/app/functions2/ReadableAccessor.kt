/*
 * Reads a value by key, and creates readers that also take a key.
 */
package app.functions2

import app.functions.Callback1

interface ReadableAccessor<T, out V> : Accessible<V>, Callback1<T, V> {

	fun get(key: T): V

	interface Reader<T, out V> : NamedInvocable<V>, Callback1<T, V>

	fun newReader(): Reader<T, V>
}
