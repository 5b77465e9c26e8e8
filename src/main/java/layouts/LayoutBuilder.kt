package layouts

import android.content.Context

/** Holds the context a code-built layout creates its views with; [build] hands it out. */
class LayoutBuilder(private val context: Context) {
    fun build(): Context = context
}
