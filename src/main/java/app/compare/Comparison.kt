package app.compare

/**
 * Compares two nullable [Comparable] values.
 *
 * @return zero if values are equal, a negative value if `a` is less than `b`, or a positive value if `a` is greater than `b`.
 * `null` value is considered to be less than any non-null value.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The identity check comes first, so two nulls compare equal before the null ordering below
    // applies.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
