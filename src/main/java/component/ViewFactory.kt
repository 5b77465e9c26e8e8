package component

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

/**
 * Builds views of a given class through their (Context) constructor, on a context that carries
 * the theme asked for.
 */
class ViewFactory private constructor() {
    fun <V : View> create(clazz: Class<V>, context: Context): V =
        clazz.getConstructor(Context::class.java).newInstance(context)

    companion object {
        private val instance = ViewFactory()

        @JvmStatic
        fun of(context: Context): ViewFactory = instance

        /** The context itself for theme 0, else the context wrapped in that theme. */
        @JvmStatic
        fun themed(context: Context, theme: Int): Context =
            if (theme == 0) context else ContextThemeWrapper(context, theme)

        /** [themed] under the name the invites tab calls. */
        @JvmStatic
        fun wrapContext(context: Context, theme: Int): Context = themed(context, theme)
    }
}
