package styles

import android.content.Context
import com.google.android.material.tabs.TabLayout

/**
 * Holds the context a code-built layout creates its styled views with.
 */
class LayoutBuilder(val context: Context) {

    /** A tab strip in this context, set up by [init]. */
    /** The context the layout's styled views are made in. */
    fun themedContext(): Context = context

    fun tabLayout(init: TabLayout.() -> Unit = {}): TabLayout = TabLayout(context).apply(init)
}
