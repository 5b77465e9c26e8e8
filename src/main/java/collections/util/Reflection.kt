package collections.util

/**
 * Renders a lambda for LambdaBase.toString: the function type its class declares, without the
 * kotlin.jvm.functions package (Function1<java.lang.String, java.lang.Integer>), else its class name.
 */
internal object Reflection {
	fun renderLambdaToString(lambda: FunctionWithArity<*>): String =
		lambda.javaClass.genericInterfaces.firstOrNull()?.toString()?.removePrefix("kotlin.jvm.functions.")
			?: lambda.javaClass.name
}
