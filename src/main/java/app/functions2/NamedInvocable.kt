/*
 * Joins Invocable with Kotlin's Function type and adds no members of its own.
 */
package app.functions2

import kotlin.Function

interface NamedInvocable<out R> : Invocable<R>, Function<R>
