package dsl

import android.content.Context
import splitties.views.dsl.core.ViewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.core.viewFactory as contextViewFactory

/**
 * The context a view is built with: [ctx] itself for theme 0, else [ctx] wrapped in that theme.
 */
fun themedContext(ctx: Context, theme: Int): Context = ctx.wrapCtxIfNeeded(theme)

/**
 * The factory that builds views of a given class for [ctx].
 */
fun viewFactory(ctx: Context): ViewFactory = ctx.contextViewFactory
