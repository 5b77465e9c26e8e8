/*
 * Combines ChargeTypeHelper and Accessible, adding a single setter for the value.
 */
package app.functions2

interface Writable<V> : ChargeTypeHelper<V>, Accessible<V> {

	fun set(value: V)
}
