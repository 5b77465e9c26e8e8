package app.ui

import android.view.View
import android.widget.ScrollView
import java.util.WeakHashMap

/**
 * An empty-state message in a scroll view (so that it fits short screens): the screen shows it when
 * its list has nothing to show. [rootLayout] (= [root]) is what the layout adds.
 */
class MessageScrollView(val rootLayout: ScrollView) {
    val root: View get() = rootLayout
}

private val titles = WeakHashMap<AppBarView, String>()

/** The bar's title, as layouts set it in their app bar's init block (`title = ...`); reads back the last one set. */
var AppBarView.title: String
    get() = titles[this].orEmpty()
    set(value) {
        titles[this] = value
        setTitle(value)
    }
