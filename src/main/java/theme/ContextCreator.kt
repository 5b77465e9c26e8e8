package theme

import android.content.Context

/**
 * The context that styled views are created with: the layout's own context.
 */
fun Context.contextCreator(): Context = this
