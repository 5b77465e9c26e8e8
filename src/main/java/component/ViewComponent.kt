package component

import android.content.Context
import android.view.View

/**
 * A view built in code: the context it was built with and its root view.
 */
interface ViewComponent {
    val context: Context
    val view: View
}
