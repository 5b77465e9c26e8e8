package viewdsl

import android.view.View
import splitties.views.dsl.core.Ui

/**
 * A view built in code (a row of a list): its context and root view as a splitties [Ui], with the
 * root also readable as [rootLayout] (the view a holder wraps).
 */
interface ViewComponent : Ui {
    val rootLayout: View get() = root
}
