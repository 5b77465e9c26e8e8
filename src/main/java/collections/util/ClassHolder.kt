/*
 * Implementers hand out a Java Class object through getJClass.
 */
package collections.util

import app.functions2.FunctionMarker

interface ClassHolder : FunctionMarker {
	fun getJClass(): Class<*>
}
