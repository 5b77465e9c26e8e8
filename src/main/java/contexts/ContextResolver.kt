package contexts

import android.content.Context

/** The context that styled views of a code-built layout are created with. */
object ContextResolver {
    @JvmStatic
    fun resolve(context: Context): Context = context
}
