package app.functions2

/**
 * The common base of the readable, mutable and writable accessors (a value of type V behind a
 * name); its users add all the members.
 */
interface Accessible<out V>
