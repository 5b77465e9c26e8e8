package dsl

import android.content.Context
import android.view.View

/**
 * A screen layout built in code: the context it builds with and the root view it hands to its
 * activity. Implementers name the context `ctx` (MainLayout) or `context` (ScreenLayout); each name
 * reads the other.
 */
interface AnkoComponent {
    val ctx: Context get() = context
    val context: Context get() = ctx
    val rootLayout: View
}
