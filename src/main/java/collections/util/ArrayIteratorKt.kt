package collections.util

/**
 * Returns an [Iterator] over the elements of the given array.
 */
public fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
