/*
 * Helpers that throw standard exceptions; the Nothing return type ends callers' branches.
 */
package errors

public fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

public fun throwUnsupported(message: String): Nothing {
    throw UnsupportedOperationException(message)
}
