package styles

import android.content.Context

/**
 * Holds the context a code-built layout creates its styled views with.
 */
class LayoutBuilder(val context: Context)
