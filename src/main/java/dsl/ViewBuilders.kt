package dsl

import android.content.Context
import component.ViewFactory

/** The view factory and themed contexts that code-built views are created with. */
object ViewBuilders {
    @JvmStatic
    fun viewFactory(context: Context): ViewFactory = ViewFactory.of(context)

    /** The context itself for theme 0, else the context wrapped in that theme. */
    @JvmStatic
    fun wrapContext(context: Context, theme: Int): Context = ViewFactory.themed(context, theme)
}
