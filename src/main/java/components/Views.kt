package components

import android.content.Context
import android.view.View
import splitties.views.dsl.core.ViewFactory
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

/** The view factory and themed contexts that code-built screens make their views with. */
object Views {
    fun factoryOf(context: Context): Factory = Factory(context.viewFactory)

    /** The context itself for theme 0, else one with the theme applied. */
    fun wrapContext(context: Context, theme: Int): Context = context.wrapCtxIfNeeded(theme)

    class Factory(private val factory: ViewFactory) {
        fun <V : View> create(type: Class<V>, context: Context): V = factory.createView(type, context)
    }
}
