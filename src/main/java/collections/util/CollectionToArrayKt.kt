/*
 * Copies a collection's elements into an array, using size only as a first guess. The iterator
 * decides the final length: the buffer grows by about half when more elements arrive and is
 * trimmed when fewer do. The second overload fills the caller's array when it is big enough, and
 * otherwise creates a new array of the same component type.
 */
package collections.util

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

public fun toArray(collection: Collection<*>): Array<Any?> {
	val size = collection.size
	if (size == 0) return EMPTY_ARRAY
	
	val iter = collection.iterator()
	if (!iter.hasNext()) return EMPTY_ARRAY
	
	var index = 0
	var result = arrayOfNulls<Any?>(size)
	while (true) {
		result[index++] = iter.next()
		if (index >= result.size) {
			if (iter.hasNext()) {
				// Grows by about half, rounded down: index 4 gives 13 ushr 1 = 6. A result that is
				// not larger than index means the arithmetic overflowed, so the length is clamped
				// to Integer.MAX_VALUE - 2.
				var newSize = index*3 + 1 ushr 1
				if (newSize <= index) {
					// integer overflow
					if (index >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
					newSize = Integer.MAX_VALUE - 2
				}
				result = result.copyOf(newSize)
			} else {
				break
			}
		} else if (!iter.hasNext()) {
			result = result.copyOf(index)
			break
		}
	}
	return result
}

public fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
	if (array == null) throw NullPointerException()
	val size = collection.size
	if (size == 0) {
		if (array.size > 0) {
			array[0] = null
		}
		return array
	}
	
	val iter = collection.iterator()
	if (!iter.hasNext()) {
		if (array.size > 0) {
			array[0] = null
		}
		return array
	}
	
	var index = 0
	var result: Array<Any?> = if (size <= array.size) {
		array
	} else {
		// Reflection creates the array with the runtime component type of the caller's array, so
		// the returned array keeps that element type.
		java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
	}
	while (true) {
		result[index++] = iter.next()
		if (index >= result.size) {
			if (iter.hasNext()) {
				var newSize = index*3 + 1 ushr 1
				if (newSize <= index) {
					// integer overflow
					if (index >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
					newSize = Integer.MAX_VALUE - 2
				}
				result = result.copyOf(newSize)
			} else {
				break
			}
		} else if (!iter.hasNext()) {
			if (result === array) {
				array[index] = null // null-terminate array
				return array
			} else {
				result = result.copyOf(index)
			}
			break
		}
	}
	return result
}
