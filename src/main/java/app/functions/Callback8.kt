/*
 * Declares an eight-parameter callback type that itself adds no invoke method.
 */
package app.functions

interface Callback8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : kotlin.Function<R>
