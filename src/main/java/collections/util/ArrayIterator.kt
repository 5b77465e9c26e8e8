/*
 * Walks an array once from index zero; next returns each element in order and throws
 * NoSuchElementException past the end, leaving the position unchanged.
 */
package collections.util

/**
 * An iterator over an array.
 */
internal class ArrayIterator<T>(private val array: Array<out T>) : Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
    private var index = 0
    
    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
