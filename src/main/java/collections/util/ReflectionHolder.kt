/*
 * An empty singleton object with no members or state.
 */
package collections.util

object ReflectionHolder
