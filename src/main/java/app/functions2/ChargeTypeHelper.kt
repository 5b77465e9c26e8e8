package app.functions2

/**
 * The base that Writable adds its setter to; its users add all the members.
 */
interface ChargeTypeHelper<out V>
