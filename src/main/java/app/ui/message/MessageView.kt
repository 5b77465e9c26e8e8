/*
 * Declares a view with a single callback that takes a message string to show.
 */
package app.ui.message

import app.base.view.BaseView

interface MessageView : BaseView {
    fun showMessage(message: String)
}
