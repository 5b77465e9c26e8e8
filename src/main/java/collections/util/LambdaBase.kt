/*
 * Serializable lambda base holding a fixed arity; toString delegates rendering to Reflection.
 */
package collections.util

import java.io.Serializable

internal abstract class LambdaBase<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
	override fun toString(): String = Reflection.renderLambdaToString(this)
}
