/*
 * Wraps a Java class; equality and hash codes follow only the wrapped class, and toString appends
 * a note that Kotlin reflection is unavailable.
 */
package collections.util

@SinceKotlin("1.1")
class ClassReference(private val jClass: Class<*>, moduleName: String) : ClassHolder {
	
	override fun getJClass() = jClass
	
	override fun equals(other: Any?) = other is ClassReference && jClass == other.jClass
	
	override fun hashCode() = jClass.hashCode()
	
	override fun toString() =
		jClass.toString() + " (Kotlin reflection is not available)"
}
