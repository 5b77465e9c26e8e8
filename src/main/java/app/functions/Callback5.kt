/*
 * Declares a five-parameter callback type that itself adds no invoke method.
 */
package app.functions

interface Callback5<in P1, in P2, in P3, in P4, in P5, out R> : kotlin.Function<R>
